/*
 * Opens the claim list from the salary screen and compares it with the claims the fake server
 * holds under the key used here. The view switcher's displayed child tells the states apart: child
 * 1 once claims are shown, child 0 with the empty text. One test calls onLowMemory both as the
 * screen resumes, before its answer, and again once rows are shown. It then checks that the list
 * keeps every claim.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ViewSwitcher;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.R;

public class ClaimListActivityTest extends FinanceRun {

    @Test
    public void listsTheEmployeesClaimsWithDateAndTicketNumber() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        tap(R.id.claimListBtn);
        follow();
        // Child 1 is awaited because the switch happens only after the answer arrives. layout then
        // gives the list its row views, so the screen text includes them.
        await(() -> this.<ViewSwitcher>view(R.id.view_switcher).getDisplayedChild() == 1);
        layout();
        String shown = screenText();
        assertTrue(server.claims("10045").size() > 0);
        for (JsonObject claim : server.claims("10045")) {
            String row = claim.get("ClaimDescription").getAsString() + "\n" + claim.get("CreatedDate").getAsString()
                    + "\n" + claim.get("TicketNo").getAsString() + "\n";
            // The whole screen text is the failure message, so a mismatch shows what was actually
            // displayed.
            assertTrue(shown, shown.contains(row));
        }
    }

    @Test
    public void lowMemoryBeforeTheAnswerAndWhileShownKeepsTheClaims() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        // the system is short of memory as the screen opens, before its answer comes in
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((screen, stage) -> {
            if (screen instanceof ClaimListActivity && stage == Stage.RESUMED)
                screen.onLowMemory();
        });
        tap(R.id.claimListBtn);
        follow();
        await(() -> this.<ViewSwitcher>view(R.id.view_switcher).getDisplayedChild() == 1);
        current.onLowMemory();
        layout();
        // Every claim must still have a row after both low-memory calls.
        assertEquals(server.claims("10045").size(), rows(R.id.claimList).size());
    }

    @Test
    public void noClaimsShowTheEmptyState() {
        tile("fahad.otaibi", "Fahad@1448", R.string.strSalary);
        tap(R.id.claimListBtn);
        follow();
        awaitText("No data");
        assertEquals(0, this.<ViewSwitcher>view(R.id.view_switcher).getDisplayedChild());
    }
}
