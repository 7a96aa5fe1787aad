/*
 * Sends a claim from the salary tile, then checks the claim the server stored and the claim list
 * it leads to, and also checks that a blank claim is refused with a field error. Both tests read
 * the server's claims for employee number 10045.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.R;

public class SendClaimActivityTest extends FinanceRun {

    @Test
    public void aSentClaimIsStoredAndTheClaimListShowsIt() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        tap(R.id.sendClaimBtn);
        follow();
        // The surrounding spaces must be trimmed from the stored description.
        type(R.id.sendClaimEditText, "  Housing allowance for Shaban was not paid ");
        tap(R.id.sendClaimBtn);

        assertEquals(ClaimListActivity.class, follow().getClass());
        JsonObject stored = server.claims("10045").get(0);
        assertEquals("Housing allowance for Shaban was not paid", stored.get("ClaimDescription").getAsString());
        // Each list row joins description, creation date and ticket number, each followed by a
        // newline, with the date and ticket taken from the stored claim.
        awaitText("Housing allowance for Shaban was not paid\n" + stored.get("CreatedDate").getAsString()
                + "\n" + stored.get("TicketNo").getAsString() + "\n");
    }

    @Test
    public void anEmptyClaimShowsItsErrorAndSendsNothing() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        tap(R.id.sendClaimBtn);
        follow();
        // The count is read before sending, so the check holds whatever claims were already
        // stored.
        int held = server.claims("10045").size();
        // A claim of spaces only counts as empty.
        type(R.id.sendClaimEditText, "   ");
        tap(R.id.sendClaimBtn);
        idle(500);

        assertEquals("Please write the claim.", this.<EditText>view(R.id.sendClaimEditText).getError().toString());
        assertEquals(held, server.claims("10045").size());
        // No activity was started, so the screen stays on the form.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
