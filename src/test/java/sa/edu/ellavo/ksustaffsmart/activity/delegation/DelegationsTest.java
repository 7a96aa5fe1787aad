/*
 * Covers the delegations the signed-in employee made: the first page of ten rows and loading the
 * next one on scroll, searching by request number or actor name, and deleting by long press. Rows
 * are read straight from the ListView's adapter, so no layout is needed except before the scroll
 * call. The static helpers rows, count and text are also used by the add and edit tests.
 */
package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/** The delegations the employee made: the paged list, its search and deletion. */
public class DelegationsTest extends JobTest {

    /** Each row as shown: the delegated user and the start date. */
    static String rows(ListView lv) {
        // Joins each delegation row as user name, a space, start date and a trailing comma-space.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // A row without a user name view is skipped, so only delegation rows are joined.
            if (row.findViewById(R.id.tv_delegation_user_name) != null)
                out.append(text(row, R.id.tv_delegation_user_name)).append(' ')
                        .append(text(row, R.id.tv_delegation_start_date)).append(", ");
        }
        return out.toString();
    }

    static int count(ListView lv) {
        // String.split drops trailing empty strings, so the trailing separator adds no entry: two
        // joined rows give 2.
        return rows(lv).split(", ").length;
    }

    /** Taps the search button and waits for its dialog. */
    private void search() {
        // The search dialog is ready once its request number field can be found.
        tap(R.id.ib_action_bar_1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_delegation_req_no) != null);
    }

    private ListView open() {
        tile("salem.harbi", "Salem@1448", R.string.strDelegation);
        return await(() -> {
            ListView lv = current.findViewById(R.id.lv_delegations);
            return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
    }

    @Test
    public void theListIsPagedAndShowsEachDelegation() {
        ListView lv = open();
        // The first page holds ten of the server's delegations.
        assertEquals(10, count(lv));
        assertTrue(rows(lv), rows(lv).startsWith("khalid.dosari 20/December/2026, reem.shehri 10/December/2026, "));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("khalid.dosari", text(row, R.id.tv_delegation_user_name));
        assertEquals("70112", text(row, R.id.tv_delegation_request_no));
        assertEquals("Regular leave", text(row, R.id.tv_delegation_service_name));
        // Every row is laid out so the idle scroll state can ask for the next page.
        layoutTall();
        ((DelegationsActivity) current).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The remaining older delegations are appended after the first page.
        await(() -> rows(lv).endsWith("noura.qahtani 10/August/2026, reem.shehri 20/July/2026, khalid.dosari 1/July/2026, "));
    }

    @Test
    public void searchFiltersTheListAndTheBackBarReturnsToIt() {
        ListView lv = open();
        search();
        // A partial request number matches the two rows that hold it.
        type(R.id.et_delegation_req_no, "7011");
        tap(R.id.btn_delegation_search);
        assertEquals("khalid.dosari 20/December/2026, reem.shehri 10/December/2026, ", rows(lv));
        // A filtered list shows the back bar; tapping it restores the full first page and hides
        // the bar.
        assertEquals(View.VISIBLE, current.findViewById(R.id.lyBtnBack).getVisibility());
        tap(R.id.btnRequests_back);
        assertEquals(10, count(lv));
        assertEquals(View.GONE, current.findViewById(R.id.lyBtnBack).getVisibility());

        search();
        tap(R.id.btn_delegation_undo);
        type(R.id.et_delegation_actor_name, "reem");
        ((android.widget.CheckBox) view(R.id.deactivated_checkbox_delegation_search)).setChecked(false);
        tap(R.id.btn_delegation_search);
        assertEquals("reem.shehri 10/December/2026, ", rows(lv));
    }

    /** Long-presses the row and confirms the deletion; gives the confirming dialog. */
    private MaterialDialog delete(ListView lv, int row) {
        // The long-click listener is called directly with the adapter's row view, so no touch
        // events are needed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, row);
        // The confirmation is the latest dialog, cast to MaterialDialog so its positive button can
        // be pressed.
        MaterialDialog confirm = await(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        return confirm;
    }

    @Test
    public void aTurnOfTheScreenClosesTheSearchAndItsDatePickerAndSearchStillWorks() {
        open();
        search();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_delegation_search_date_picker_start).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pkrYear) != null);
        // Rebuilding the screen closes the search dialog along with the year picker opened inside
        // it.
        recreate();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The list is looked up again since recreate replaces the activity and its views.
        ListView lv = await(() -> {
            ListView l = current.findViewById(R.id.lv_delegations);
            return l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        search();
        type(R.id.et_delegation_req_no, "7011");
        tap(R.id.btn_delegation_search);
        assertEquals("khalid.dosari 20/December/2026, reem.shehri 10/December/2026, ", rows(lv));
    }

    @Test
    public void longPressThenConfirmDeletesAtTheServer() {
        ListView lv = open();
        // Row 1 is stored as id 511, which the server must no longer hold.
        delete(lv, 1);
        await(() -> !rows(lv).contains("reem.shehri 10/December/2026"));
        assertEquals(9, count(lv));
        for (JsonObject d : server.delegations("salem.harbi"))
            assertFalse(d.get("delegationId").getAsInt() == 511);
        // Twelve stored before, eleven after the one deletion.
        assertEquals(11, server.delegations("salem.harbi").size());
    }

    @Test
    public void aDeletionThatFailsStopsTheProgress() {
        ListView lv = open();
        // With the server stopped the delete request fails.
        server.stop();
        MaterialDialog confirm = delete(lv, 1);
        // A dialog other than the confirmation must appear after the failed request.
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, current.findViewById(R.id.zabady).getVisibility());
        // The list keeps all ten rows when the deletion fails.
        assertEquals(10, count(lv));
    }

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
