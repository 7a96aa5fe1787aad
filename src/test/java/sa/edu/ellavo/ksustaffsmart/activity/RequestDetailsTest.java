/*
 * Opens a request from the requests list and checks its detail pages, its actions list, and how
 * both behave on a failed load or a recreated screen. row signs in, opens the tile and polls the
 * chosen tab's page fragment until its list holds the request code. It then returns a freshly
 * built view of that row, which the tests click and follow into the next activity. shownPage finds
 * the fragment of the pager's current page, and pageText with texts flattens its expandable list
 * into one string for contains checks. The counter in salaryDateTv, as "2/3", tells which page is
 * shown.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.TapPagerAdapter;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.fragment.RequestDetailsPageFragment;

/** A request's detail pages and its actions, opened from the requests list. */
public class RequestDetailsTest extends JobTest {

    /** Opens the requests screen and returns the row of the given request in the current tab. */
    private View row(String code, int tab) {
        // Sign-in and the tile open happen here, so each test that calls row starts its own
        // session.
        tile("salem.harbi", "Salem@1448", R.string.strRequests);
        ViewPager vp = current.findViewById(R.id.vp_requests);
        await(() -> vp.getAdapter() != null);
        vp.setCurrentItem(tab);
        return await(() -> {
            Fragment page = ((TapPagerAdapter) vp.getAdapter()).getRegisteredFragment(vp.getCurrentItem());
            // While the pager is still building pages, the fragment or its view may not exist yet;
            // returning null keeps the await polling.
            ListView lv = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.lvRequests);
            if (lv == null || lv.getAdapter() == null)
                return null;
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                if (code.equals(((Request) lv.getAdapter().getItem(i)).requestCode))
                    return lv.getAdapter().getView(i, null, lv);
            return null;
        });
    }

    private String pageText(ExpandableListView elv) {
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each group title and each child's text is closed by a bar, as "Title|Request number
            // 70112 |", so a contains check can't match across two rows.
            text.append(a.getGroup(g)).append('|');
            for (int c = 0; c < a.getChildrenCount(g); c++)
                text.append(texts(a.getChildView(g, c, false, null, elv))).append('|');
        }
        return text.toString();
    }

    private static String texts(View v) {
        // A TextView ends the recursion with its text and a space; other views add text only
        // through their children, so images add nothing.
        if (v instanceof TextView)
            return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private ExpandableListView shownPage() {
        ViewPager vp = current.findViewById(R.id.vp_requestDetails);
        layoutTall();
        Fragment f = null;
        for (Fragment page : ((RequestDetailsActivity) current).getSupportFragmentManager().getFragments())
            if (page instanceof RequestDetailsPageFragment && page.getView() != null
                    && page.getTag().endsWith(":" + vp.getCurrentItem()))
                f = page;
        return f.getView().findViewById(R.id.exp_requestPageDetails);
    }

    @Test
    public void pagesShowEveryRowTypeAndAListRowOpensItsDetails() {
        row("70112", 0).performClick();
        follow();
        await(() -> ((TextView) view(R.id.salaryDateTv)).getText().toString().equals("1/3"));
        // The page text is also the assertion message, so a failure prints what was shown.
        assertTrue(pageText(shownPage()), pageText(shownPage()).contains("Request number 70112"));

        tap(R.id.dateRightArrow);
        assertEquals("2/3", ((TextView) view(R.id.salaryDateTv)).getText().toString());
        String second = pageText(shownPage());
        // Each contains check covers one row type, named in the trailing comments.
        assertTrue(second, second.contains("Leave type Regular")                        // text
                && second.contains("Reason Family travel")                               // textarea
                && second.contains("Attachment booking-confirmation.pdf")                // attach
                && second.contains("Please approve before the end of the month"));       // labelText

        ((ViewPager) view(R.id.vp_requestDetails)).setCurrentItem(2);                      // a swipe
        assertEquals("3/3", ((TextView) view(R.id.salaryDateTv)).getText().toString());
        ExpandableListView third = shownPage();
        // Child 0 of group 0 on the third page is the list row; each child of its lyList is one
        // entry, and clicking the first shows that entry's details.
        View list = third.getExpandableListAdapter().getChildView(0, 0, false, null, third);
        assertTrue(texts(list).contains("Substitute employees"));
        ((ViewGroup) list.findViewById(R.id.lyList)).getChildAt(0).performClick();
        idle(10);
        awaitText("Programmer");
        // Once the details have been shown, the left arrow still moves the pager back one page.
        tap(R.id.dateLeftArrow);
        assertEquals("2/3", ((TextView) view(R.id.salaryDateTv)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsItsErrorAndTheArrowsThenDoNothing() {
        View row = row("70112", 0);
        // Stopping the server after the row has been built lets the list load but makes the
        // details request fail.
        server.stop();
        row.performClick();
        follow();
        awaitText(current.getString(R.string.couldnt_connect));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tap(R.id.dateRightArrow);
        tap(R.id.dateLeftArrow);
        // With no pages loaded the counter stays empty, which shows that neither arrow moved
        // anything.
        assertEquals("", ((TextView) view(R.id.salaryDateTv)).getText().toString());
    }

    @Test
    public void aTurnOfTheScreenClosesAListsDetailsAndKeepsThePages() {
        row("70112", 0).performClick();
        follow();
        await(() -> ((TextView) view(R.id.salaryDateTv)).getText().toString().equals("1/3"));
        ((ViewPager) view(R.id.vp_requestDetails)).setCurrentItem(2);
        ExpandableListView third = shownPage();
        View list = third.getExpandableListAdapter().getChildView(0, 0, false, null, third);
        ((ViewGroup) list.findViewById(R.id.lyList)).getChildAt(0).performClick();
        awaitText("Programmer");
        recreate();
        // Recreating the activity must close the open details rather than restore them, while the
        // pages load again and the counter returns to "1/3".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        await(() -> ((TextView) view(R.id.salaryDateTv)).getText().toString().equals("1/3"));
    }

    @Test
    public void actionsListActorActionAndDateAndTheIconOpensTheirDetails() {
        row("70112", 0).findViewById(R.id.ib_req_actions).performClick();
        follow();
        ListView lv = await(() -> {
            ListView l = current.findViewById(R.id.lvRequestActions);
            return l.getAdapter() != null ? l : null;
        });
        // Request 70112 has two actions; index 1 is the second, whose row text joins actor, action
        // and date with the spaces that texts adds.
        assertEquals(2, lv.getAdapter().getCount());
        View action = lv.getAdapter().getView(1, null, lv);
        assertEquals("System Forwarded to the line manager 2026-12-15 08:41", texts(action).trim());
        action.findViewById(R.id.ivActionDetails).performClick();
        idle(10);
        awaitText("Forwarded automatically");
    }

    @Test
    public void aRefusedActionsAnswerShowsItsError() {
        signIn("salem.harbi", "Salem@1448");
        follow();
        // A request code the server doesn't know, passed straight to RequestActionsActivity, gets
        // a refusal whose message appears as a toast.
        Request unknown = new Request();
        unknown.requestCode = "99999";
        show(new Intent(app(), RequestActionsActivity.class).putExtra("requestObjKey", unknown));
        await(() -> "Request not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
