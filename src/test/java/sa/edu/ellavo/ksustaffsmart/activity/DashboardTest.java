/*
 * Checks the dashboard's tiles, the screens they open and their summaries against the fake server,
 * for a staff account and a faculty account. openDashboard builds the dashboard with a Robolectric
 * controller, so the grid draws a first frame before the activity starts and asks for summaries.
 * The controller field lets later tests pause, restart and destroy it. tiles builds every tile
 * from the adapter, while tilesOnScreen and faces read only laid-out children, which the
 * off-screen and flipping checks rely on.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.delegation.DelegationsActivity;
import sa.edu.ellavo.ksustaffsmart.nafee.view.ActivityCategories;

public class DashboardTest extends JobTest {

    /**
     * Held so tests can drive the lifecycle by hand, such as a stop and restart round trip, or
     * destroy after finishing.
     */
    private ActivityController<Dashboard> dashboard;

    /**
     * Signs in and shows the dashboard. Its grid gets its first frame before the dashboard starts
     * and asks for its summaries, as on a device where the answers come after the first frame
     * (the frame after the window is attached rebuilds the tiles).
     */
    private void openDashboard(String user, String password) {
        signIn(user, password);
        // The intent the sign-in screen fires is taken from the queue, and the dashboard is built
        // from it by hand rather than launched.
        Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
        // create, postCreate and visible attach the window without start or resume, so the first
        // layout happens before any summary request.
        dashboard = Robolectric.buildActivity(Dashboard.class, intent).create().postCreate(null).visible();
        current = dashboard.get();
        idle(100);
        dashboard.start().resume();
    }

    /** The titles of the tiles on screen. */
    private String tilesOnScreen() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid().getChildCount(); i++) {
            titles.append(((TextView) grid().getChildAt(i).findViewById(R.id.itemTitle)).getText()).append('\n');
        }
        return titles.toString();
    }

    private GridView grid() {
        return view(R.id.gridView);
    }

    /** The titles of all tiles, in grid order (off-screen tiles included). */
    private Map<String, View> tiles() {
        Map<String, View> tiles = new LinkedHashMap<>();
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            // A fresh view per position with no convertView, so tiles off screen are included and
            // no view is shared between entries.
            View tile = grid().getAdapter().getView(i, null, grid());
            tiles.put(((TextView) tile.findViewById(R.id.itemTitle)).getText().toString(), tile);
        }
        return tiles;
    }

    /** The text of a tile summary once it is on screen. */
    private String summary(int id) {
        // Null until the view exists and is shown, so the wait lasts while the answer is pending
        // or the tile shows its other face.
        return await(() -> {
            View value = current.findViewById(id);
            return value != null && value.isShown() ? ((TextView) value).getText().toString() : null;
        });
    }

    @Test
    public void staffSeesTheirTilesAndTheServersSummaries() {
        openDashboard("salem.harbi", "Salem@1448");
        assertTrue(tiles().containsKey("Vehicles"));
        assertFalse(tiles().containsKey("Teaching Schedule"));
        // this month (alike from Rajab 1448 to 1449): 17807.50 allowances - 1970.50 deductions;
        // this year's payments (alike in 1448 and 1449): paid 1600 + 3000,
        // unpaid 1380 + 2400; balances 27 and 5
        assertEquals("15837.0", summary(R.id.salaryTailValue));
        // The paid and unpaid values end with a space, unlike the salary and balance values, and
        // the match is exact.
        assertEquals("4600.0 ", summary(R.id.paidTailValue));
        assertEquals("3780.0 ", summary(R.id.unpaidTailValue));
        assertEquals("27", summary(R.id.normalTailValue));
        assertEquals("5", summary(R.id.emergeTailValue));
    }

    @Test
    public void eachStaffTileOpensItsScreen() {
        openDashboard("salem.harbi", "Salem@1448");
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Profile", PersonalProfile.class);
        screens.put("Job Information", JobInformationActivity.class);
        screens.put("Custody", CustodyActivity.class);
        screens.put("Delegations", DelegationsActivity.class);
        screens.put("Requests", RequestsActivity.class);
        screens.put("Permissions", PermissionsActivity.class);
        screens.put("Salary", Alt_Salary.class);
        screens.put("Payments", PaymentsActivity.class);
        screens.put("Vacations", VacationsActivity.class);
        screens.put("Contacts", ContactsActivity.class);
        screens.put("IT Support", ITSupportActivity.class);
        screens.put("University Calendar", CalendarActivity.class);
        screens.put("Notifications", NotificationActivity.class);
        screens.put("Report a Problem", ReportProblemActivity_.class);
        screens.put("Borrowed Books", LibraryActivity.class);
        screens.put("Offers", ActivityCategories.class);
        screens.put("Vehicles", VehiclesActivity.class);

        Map<String, View> tiles = tiles();
        // Set equality ignores order but fails on any extra or absent tile before a single click.
        assertEquals(screens.keySet(), tiles.keySet());
        for (Map.Entry<String, View> tile : tiles.entrySet()) {
            tile.getValue().performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees only
            // the screen its own click started.
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(tile.getKey(), screens.get(tile.getKey()).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void facultyMemberGetsTheScheduleTileAndTheVacationCalendar() {
        openDashboard("noura.qahtani", "Noura@1448");
        Map<String, View> tiles = tiles();
        assertFalse(tiles.containsKey("Vehicles"));

        tiles.get("Teaching Schedule").performClick();
        assertEquals(ScheduleActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        tiles.get("Vacations").performClick();
        Intent vacations = shadowOf(app()).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), vacations.getComponent().getClassName());
        // The faculty vacations tile opens the calendar screen, flagged with the is_special extra.
        assertTrue(vacations.getBooleanExtra("is_special", false));
    }

    @Test
    public void aFinishedDashboardStopsFlippingItsTiles() {
        openDashboard("salem.harbi", "Salem@1448");
        // Waiting until the salary summary shows means flipping was already running before the
        // dashboard is finished.
        summary(R.id.salaryTailValue);
        current.onBackPressed();
        leave();
        // Destroyed explicitly, so a flip loop that outlived the activity would still be seen
        // turning a tile.
        dashboard.destroy();
        String faces = faces();
        // each flip loop turns its tile every 3500 ms
        idle(3600);
        // 3600 ms is just past one 3500 ms period, so a loop left running would have changed at
        // least one face.
        assertEquals(faces, faces());
    }

    /** Which face (0 front, 1 back) each tile on screen shows. */
    private String faces() {
        StringBuilder faces = new StringBuilder();
        for (int i = 0; i < grid().getChildCount(); i++) {
            faces.append(((ViewSwitcher) grid().getChildAt(i).findViewById(R.id.dashboard_switcher)).getDisplayedChild());
        }
        return faces.toString();
    }

    @Test
    @Config(qualifiers = "w320dp-h250dp")
    public void summaryTilesOffScreenDoNotBreakTheSummaries() {
        // On this short screen the summary tiles start off screen, so their views are not laid out
        // when the answers arrive.
        openDashboard("salem.harbi", "Salem@1448");
        assertFalse(tilesOnScreen().contains("Salary"));
        // Five seconds covers a flip period with those tiles absent, and the screen must still be
        // the dashboard afterwards.
        idle(5000);
        assertEquals(Dashboard.class, current.getClass());

        // scrolled down, then back from another screen: the summaries come from the first visit
        grid().setSelection(6);
        idle(100);
        assertTrue(tilesOnScreen().contains("Salary"));
        // A stop and restart round trip on the same instance, as when returning from another
        // screen, so no summaries are refetched by a new activity.
        dashboard.pause().stop().restart().start().resume();
        assertEquals("15837.0", summary(R.id.salaryTailValue));
        assertEquals("27", summary(R.id.normalTailValue));

        // the flipping tiles scrolled away again
        grid().setSelection(15);
        idle(100);
        assertFalse(tilesOnScreen().contains("Salary"));
        // Eight seconds spans two flip periods with the salary tiles scrolled away again.
        idle(8000);
        assertEquals(Dashboard.class, current.getClass());
    }
}
