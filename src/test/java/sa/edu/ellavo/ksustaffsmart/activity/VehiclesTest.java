/*
 * Checks the vehicles screen: its list of rows, the empty state for an employee without vehicles,
 * and that the list survives low-memory calls. The screen's ViewSwitcher shows child 1 for the
 * list and child 0 for the empty state, and the tests tell the two apart by that index.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ViewSwitcher;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class VehiclesTest extends JobTest {

    /**
     * Builds an expected date from epoch seconds with the same dd/MM/yyyy pattern;
     * SimpleDateFormat uses the JVM's default time zone, so the day is not hard-coded.
     */
    private static String day(long epochSeconds) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(epochSeconds * 1000L));
    }

    @Test
    public void listsTheEmployeesVehiclesWithTheirDates() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Vehicles");
        // Waits until the list has rows and keeps them; an empty list maps to null so the wait
        // goes on.
        List<String> rows = await(() -> rows(R.id.vehiclesList).isEmpty() ? null : rows(R.id.vehiclesList));
        assertEquals(1, ((ViewSwitcher) view(R.id.main_content)).getDisplayedChild());
        assertEquals(2, rows.size());
        // Every expected part of the first vehicle, from plate to both dates, must appear in its
        // row's text.
        for (String shown : new String[] {"أ ب ج 1234", "Toyota Camry 2022", day(1736056800), day(1799042400)}) {
            assertTrue(shown + " in " + rows.get(0), rows.get(0).contains(shown));
        }
        assertTrue(rows.get(1).contains("Hyundai minibus 2021"));
    }

    @Test
    public void lowMemoryBeforeTheAnswerAndWhileShownKeepsTheList() {
        dashboard("salem.harbi", "Salem@1448");
        // the system is short of memory as the screen opens, before its answer comes in
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((screen, stage) -> {
            // The callback fires for each lifecycle change of every activity, so only the vehicles
            // screen reaching RESUMED gets the low-memory call.
            if (screen instanceof VehiclesActivity && stage == Stage.RESUMED)
                screen.onLowMemory();
        });
        openTile("Vehicles");
        await(() -> ((ViewSwitcher) view(R.id.main_content)).getDisplayedChild() == 1);
        // A second low-memory call comes once the list is shown.
        current.onLowMemory();
        // The list is laid out again so its rows can be counted after both calls.
        layout();
        assertEquals(2, rows(R.id.vehiclesList).size());
    }

    @Test
    public void noVehiclesShowsTheEmptyStateNotTheList() {
        // no tile for an employee without vehicles: the screen opened straight after signing in
        dashboard("fahad.otaibi", "Fahad@1448");
        show(new Intent(current, VehiclesActivity.class));
        awaitText("No data");
        // Child 0 is the empty state, so the list stays hidden.
        assertEquals(0, ((ViewSwitcher) view(R.id.main_content)).getDisplayedChild());
    }
}
