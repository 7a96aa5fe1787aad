/*
 * Checks the requests screen: the tab counts, loading more rows at the end of a list, pull to
 * refresh, offline behaviour, the local copy of the services, and the search dialog's service,
 * sender, code and date filters. open signs in, opens the tile and waits until the current tab's
 * MyRequestFragment has a list adapter. page, list, codes and counts then read the live screen on
 * every call, so they follow the current tab and any recreated activity. Loading at the end of a
 * list is triggered by laying the screen out tall and calling the fragment's scroll listener
 * directly with SCROLL_STATE_IDLE.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.DataBase.KsuDataBase;
import sa.edu.ellavo.ksustaffsmart.DataBase.UserServiceTable;
import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.TapPagerAdapter;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.fragment.MyRequestFragment;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class RequestsTest extends JobTest {

    private RequestsActivity open() {
        tile("salem.harbi", "Salem@1448", R.string.strRequests);
        await(() -> page() != null && list().getAdapter() != null);
        return (RequestsActivity) current;
    }

    private MyRequestFragment page() {
        ViewPager vp = current.findViewById(R.id.vp_requests);
        // Returns null until the pager has an adapter, so an await can poll on it while loading.
        return vp.getAdapter() == null ? null
                : (MyRequestFragment) ((TapPagerAdapter) vp.getAdapter()).getRegisteredFragment(vp.getCurrentItem());
    }

    private ListView list() {
        return page().getView().findViewById(R.id.lvRequests);
    }

    private String codes() {
        StringBuilder out = new StringBuilder();
        ListView lv = list();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (lv.getAdapter().getItem(i) instanceof Request)
                out.append(((Request) lv.getAdapter().getItem(i)).requestCode).append(' ');
        return out.toString().trim();
    }

    private String counts() {
        TabLayout tabs = current.findViewById(R.id.tabs_requests);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++)
            out.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvReqCount)).getText()).append(' ');
        return out.toString().trim();
    }

    /** Taps the search button and waits for its dialog. */
    private android.app.Dialog search() {
        tap(R.id.ib_action_bar_1);
        // Polls until the latest dialog is the search dialog, recognised by its edtService field,
        // so an earlier dialog is not taken for it.
        return await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtService) != null ? ShadowDialog.getLatestDialog() : null);
    }

    /** Picks the from and to days of one month (from 0) in the search dialog and searches. */
    private void searchDays(android.app.Dialog dialog, int year, int month, int from, int to) {
        // The start day is picked before the end day, and both use the same year and month.
        dialog.findViewById(R.id.layout_request_search_date_picker_start).performClick();
        pickDate(year, month, from);
        dialog.findViewById(R.id.layout_request_search_date_picker_end).performClick();
        pickDate(year, month, to);
        dialog.findViewById(R.id.btnRequestSearch).performClick();
    }

    @Test
    public void aTurnOfTheScreenLoadsTheListsAgain() {
        open();
        recreate();
        // Recreation brings a new fragment and list, so the wait reads them again until the first
        // tab's list starts with 70112.
        await(() -> page() != null && list().getAdapter() != null && codes().startsWith("70112"));
    }

    @Test
    public void tabsShowCountsAndRowsAndTheEndOfTheListLoadsOlderOnes() {
        open();
        // The first tab counts 12 requests, but the first load shows only ten of them.
        assertEquals("12 3 4 2", counts());
        // The first load holds ten requests, 70112 down to 70103.
        assertEquals("70112 70111 70110 70109 70108 70107 70106 70105 70104 70103", codes());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("Regular leave - New request", ((TextView) row.findViewById(R.id.tvReqServiceName)).getText().toString());
        assertEquals("2026-12-15", ((TextView) row.findViewById(R.id.tv_req_date)).getText().toString());
        assertEquals("Awaiting approval", ((TextView) row.findViewById(R.id.tv_req_status)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_req_image)).getDrawable());

        layoutTall();
        // An idle scroll after a tall layout brings in the next rows, appending 70102 and 70101
        // after 70103.
        page().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> codes().endsWith("70103 70102 70101"));
        layoutTall();
        page().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second end-of-list call adds nothing, because 12 rows already match the first tab's
        // count.
        idle(500);
        assertEquals(12, codes().split(" ").length);

        // a pull asks for requests newer than the first one: there are none
        page().onRefreshBegin(null);
        idle(500);
        // The pull left the order and the total unchanged.
        assertTrue(codes().startsWith("70112 70111"));
        assertEquals(12, codes().split(" ").length);

        ((ViewPager) current.findViewById(R.id.vp_requests)).setCurrentItem(1);
        // Tab 1 loads its own list, whose three codes match its count of 3.
        await(() -> "70203 70202 70201".equals(codes()));
    }

    @Test
    public void offlineTheEndOfTheListAndAPullStopTheirSpinnersAndTheEndLoadsOnceBackOnline() {
        open();
        ConnectivityManager network = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The active network is saved first so it can be put back later in the test.
        shadowOf(network).setActiveNetworkInfo(null);
        layoutTall();
        page().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Offline, the end-of-list call adds no loading footer to the list.
        assertEquals(0, list().getFooterViewsCount());
        PtrFrameLayout pull = page().getView().findViewById(R.id.refresh_rewards);
        pull.autoRefresh(true);
        idle(1500);
        // Offline, the pull must have stopped refreshing within 1.5 seconds.
        assertFalse(pull.isRefreshing());

        shadowOf(network).setActiveNetworkInfo(online);
        layoutTall();
        page().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Back online, the same end-of-list call now appends the next rows.
        await(() -> codes().endsWith("70103 70102 70101"));
    }

    @Test
    public void servicesAreFetchedOnceThenReadFromTheTable() {
        open();
        // After the first open, the local table holds eight services for the user.
        assertEquals(8, new UserServiceTable(new KsuDataBase(app())).getAllServices("salem.harbi").size());
        current.finish();
        open();
        // The second open still has eight services, and the table still has eight rows, so no
        // second copy was written.
        assertEquals(8, ((RequestsActivity) current).mServiceList.size());
        assertEquals(8, new UserServiceTable(new KsuDataBase(app())).getAllServices("salem.harbi").size());
    }

    @Test
    public void aSearchBeforeAnyListHasLoadedSendsNothing() {
        open();
        // opened again with the server gone: the services come from the table, the list fails
        server.stop();
        // The services come from the table, but the request list fails, so the pager never gets an
        // adapter.
        show(new Intent(app(), RequestsActivity.class));
        awaitText(current.getString(R.string.str_server_problem));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        search();
        type(R.id.edtRequestCode, "70112");
        tap(R.id.btnRequestSearch);
        // A null adapter shows the search sent nothing and built no list.
        assertNull(((ViewPager) view(R.id.vp_requests)).getAdapter());
    }

    @Test
    public void searchByTypedServiceThenBackToTheFullList() {
        open();
        search();
        type(R.id.edtService, "regul");
        TextView service = view(R.id.edtService);
        // The editor's done action turns the typed "regul" into the full service name.
        service.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Regular leave", service.getText().toString());
        tap(R.id.btnRequestSearch);
        // Only two requests have that service: 70112 and 70105.
        await(() -> "70112 70105".equals(codes()));
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.lyBtnBack).getVisibility());

        // The back button brings back the first ten rows of the full list and hides itself.
        page().getView().findViewById(R.id.btnRequests_back).performClick();
        assertEquals(10, codes().split(" ").length);
        assertEquals(View.GONE, page().getView().findViewById(R.id.lyBtnBack).getVisibility());
    }

    @Test
    public void searchBySenderNumberAndDates() {
        open();
        android.app.Dialog dialog = search();
        type(R.id.edtSender, "salem");
        type(R.id.edtRequestCode, "7010");
        // Month 10, counted from 0, is November; the sender, the code prefix "7010" and days 1 to
        // 30 together leave 70109, 70108 and 70107.
        searchDays(dialog, 2026, 10, 1, 30);
        await(() -> "70109 70108 70107".equals(codes()));
    }

    @Test
    public void searchRefusesAnUnknownServiceAndAShortSender() {
        open();
        search();
        type(R.id.edtService, "Nothing like it");
        tap(R.id.btnRequestSearch);
        // An unknown service is refused before any request, with a toast.
        assertEquals(app().getString(R.string.service_not_found), ShadowToast.getTextOfLatestToast());
        type(R.id.edtService, "");
        // A two-letter sender is refused, because the name must be longer than two characters.
        type(R.id.edtSender, "sa");
        tap(R.id.btnRequestSearch);
        assertEquals(app().getString(R.string.requester_name_characters_must_be_greater_than_2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inArabicInRiyadhTheHijriDatesSearchTheirOwnDays() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        org.joda.time.DateTimeZone jodaZone = org.joda.time.DateTimeZone.getDefault();
        java.util.Locale locale = java.util.Locale.getDefault();
        // The Java zone, the Joda zone and the locale are saved first and restored in finally, so
        // the Riyadh zone and the Arabic language don't leak into later tests.
        try {
            // a device in Saudi Arabia: UTC+3
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Riyadh"));
            org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forID("Asia/Riyadh"));
            KSUSharedPref.updateLanguage(app(), "ar");
            open();
            android.app.Dialog dialog = search();
            // 3 and 17 Rabi al-Akhir 1448 (Umm al-Qura, the picker's) are 14 and 28 September 2026
            searchDays(dialog, 1448, 3, 3, 17);
            await(() -> "70103 70102".equals(codes()));
        } finally {
            java.util.TimeZone.setDefault(zone);
            org.joda.time.DateTimeZone.setDefault(jodaZone);
            // Resetting the stored language is not enough on its own: the application's current
            // language is set back too, then the default locale.
            KSUSharedPref.updateLanguage(app(), "");
            ((sa.edu.ellavo.ksustaffsmart.StaffApplication) app()).setCurrentLang("en");
            java.util.Locale.setDefault(locale);
        }
    }
}
