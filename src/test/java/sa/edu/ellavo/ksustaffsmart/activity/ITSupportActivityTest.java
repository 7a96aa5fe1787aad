/*
 * Sends an IT support request from its dashboard tile and checks what the test server stores. open
 * logs in and opens the tile before each test. A filled form reaches the server as one request
 * with requester, subject and description, and the dashboard comes back after the sent toast. An
 * empty form marks both fields with their errors and sends nothing.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class ITSupportActivityTest extends JobTest {

    @Before
    public void open() {
        dashboard("salem.harbi", "Salem@1448");
        openTile(current.getString(R.string.navdrawer_item_it_support));
    }

    @Test
    public void theServerStoresTheRequestAndTheDashboardComesBack() {
        type(R.id.emailSubject, "Printer");
        type(R.id.emailBody, "The printer on the second floor jams.");
        tap(R.id.sendButton);
        // The list is read only after it becomes non-empty, so the first entry is the request this
        // tap sent.
        await(() -> !server.itRequests().isEmpty());
        JsonObject request = server.itRequests().get(0);
        assertEquals("salem.harbi", request.get("Requester").getAsString());
        assertEquals("Printer", request.get("Subject").getAsString());
        assertEquals("The printer on the second floor jams.", request.get("Description").getAsString());
        await(() -> current.getString(R.string.strMessageSent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Dashboard.class, follow().getClass());
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndNothingIsSent() {
        tap(R.id.sendButton);
        assertEquals(current.getString(R.string.strInvalidSubject), this.<EditText>view(R.id.emailSubject).getError().toString());
        assertEquals(current.getString(R.string.strInvalidBody), this.<EditText>view(R.id.emailBody).getError().toString());
        // The pause lets any request arrive, so the empty list and the empty started-activity
        // queue show that validation stopped the send.
        idle(500);
        assertTrue(server.itRequests().isEmpty());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
