/*
 * Opens the custody tile and checks the rows for the fake server's items and the empty-state text
 * for an account with none. It also checks that a low-memory call as the screen resumes, before
 * its answer arrives, does not lose the list.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class CustodyTest extends JobTest {

    @Test
    public void listsTheCustodyItemsWithQuantities() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Custody");
        List<String> rows = await(() -> rows(R.id.custodyList).isEmpty() ? null : rows(R.id.custodyList));
        assertEquals(3, rows.size());
        // Rows are matched with contains because each row holds more text than the name and
        // quantity.
        assertEquals(true, rows.get(0).contains("Laptop computer") && rows.get(0).contains("Quantity : 1"));
        assertEquals(true, rows.get(1).contains("27-inch monitor") && rows.get(1).contains("Quantity : 2"));
        assertEquals(true, rows.get(2).contains("Office chair") && rows.get(2).contains("Quantity : 1"));
    }

    @Test
    public void lowMemoryBeforeTheAnswerStillShowsTheItems() {
        dashboard("salem.harbi", "Salem@1448");
        // the system is short of memory as the screen opens, before its answer comes in
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((screen, stage) -> {
            // The callback stays registered for the rest of the run but reacts only to a
            // CustodyActivity reaching RESUMED.
            if (screen instanceof CustodyActivity && stage == Stage.RESUMED)
                screen.onLowMemory();
        });
        openTile("Custody");
        assertEquals(3, await(() -> rows(R.id.custodyList).isEmpty() ? null : rows(R.id.custodyList)).size());
    }

    @Test
    public void employeeWithoutCustodySeesTheEmptyState() {
        dashboard("fahad.otaibi", "Fahad@1448");
        openTile("Custody");
        awaitText("You have no custody items.");
    }
}
