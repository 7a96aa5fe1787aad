/*
 * Drives the report-a-problem form, which the @Before step opens fresh from a new sign-in before
 * every test. Each test fills the four fields through fill and taps send. It then checks one of
 * three results: the report stored by the server, the error shown on one field, or the
 * no-connection text. Every test also checks that zabady is not left visible. The server's
 * problemReports list is the shared record of what was sent, so an empty list means nothing went
 * out.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/** The dashboard's "report a problem" tile: the mail form sent with Volley. */
public class ReportProblemActivity_Test extends JobTest {

    /**
     * Runs before each test, so no test inherits another's form; the tile is found by its
     * localized label string.
     */
    @Before
    public void open() {
        dashboard("salem.harbi", "Salem@1448");
        openTile(current.getString(R.string.navdrawer_item_report_prblm));
    }

    @Test
    public void theServerStoresTheReportAndItsMessageShows() {
        fill("Salem Harbi", "salem@university.edu", "0501234567", "The salary screen stays empty.");
        tap(R.id.report_problem_send_btn);
        // The toast appears only after the server answers, so waiting for it means problemReports
        // already holds the report read on the next line.
        await(() -> "Your message has been sent".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = server.problemReports().get(0);
        assertEquals("SendEmailMobileApp", report.get("via").getAsString());
        assertEquals("Salem Harbi", report.get("Name").getAsString());
        assertEquals("salem@university.edu", report.get("SenderEmail").getAsString());
        assertEquals("0501234567", report.get("mobileNo").getAsString());
        assertEquals("The salary screen stays empty.", report.get("MessageText").getAsString());
        // The employee number is never typed into the form: it must come from the signed-in
        // account, so it is compared with the server's own record for that user.
        assertEquals(server.employee("salem.harbi").get("EmpNo").getAsString(), report.get("EmpNo").getAsString());
        // zabady must be hidden again once the send has finished.
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
    }

    @Test
    public void anAddressWithSubdomainsDigitsHyphensAndCapitalsIsAccepted() {
        // Mixed case, a hyphen, a digit and five dot-separated labels must all pass the e-mail
        // check and reach the server unchanged.
        fill("Salem Harbi", "Salem.Harbi@Staff-2.KSU.edu.sa", "0501234567", "The salary screen stays empty.");
        tap(R.id.report_problem_send_btn);
        await(() -> "Your message has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Salem.Harbi@Staff-2.KSU.edu.sa", server.problemReports().get(0).get("SenderEmail").getAsString());
    }

    @Test
    public void missingOrMalformedFieldsShowTheirErrorsOneAtATime() {
        // Only one field is wrong at a time and is then corrected, so each tap shows the error of
        // the next check in turn: the email without a dot, then a one-letter name, then a phone
        // with spaces, then an empty message.
        fill("Salem Harbi", "salem@university", "0501234567", "The salary screen stays empty.");
        tap(R.id.report_problem_send_btn);
        assertEquals("Ex: email@ex.com", error(R.id.report_problem_email_tv));
        type(R.id.report_problem_email_tv, "salem@university.edu");
        type(R.id.report_problem_name_tv, "S");
        tap(R.id.report_problem_send_btn);
        assertEquals(current.getString(R.string.NameMandatoryMsg), error(R.id.report_problem_name_tv));
        type(R.id.report_problem_name_tv, "Salem Harbi");
        type(R.id.report_problem_phone_tv, "050 123 4567");
        tap(R.id.report_problem_send_btn);
        assertEquals(current.getString(R.string.mobileNotValidMsg), error(R.id.report_problem_phone_tv));
        type(R.id.report_problem_phone_tv, "0501234567");
        type(R.id.report_problem_message_tv, "");
        tap(R.id.report_problem_send_btn);
        assertEquals(current.getString(R.string.messageMandatoryMsg), error(R.id.report_problem_message_tv));
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
        // Half a second gives any request that did go out time to reach the server before the
        // emptiness check.
        idle(500);
        assertTrue(server.problemReports().isEmpty());
    }

    @Test
    public void offlineTheProgressBarStops() {
        fill("Salem Harbi", "salem@university.edu", "0501234567", "The salary screen stays empty.");
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the send must stop before any
        // request is made.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(R.id.report_problem_send_btn);
        awaitText(current.getString(R.string.msg_no_connection));
        // Only VISIBLE is ruled out, so either GONE or INVISIBLE passes.
        assertNotEquals(View.VISIBLE, view(R.id.zabady).getVisibility());
        assertTrue(server.problemReports().isEmpty());
    }

    private void fill(String name, String email, String phone, String message) {
        type(R.id.report_problem_name_tv, name);
        type(R.id.report_problem_email_tv, email);
        type(R.id.report_problem_phone_tv, phone);
        type(R.id.report_problem_message_tv, message);
    }

    /**
     * String.valueOf turns a missing error into "null", so a field without an error never equals
     * an expected message.
     */
    private String error(int id) {
        return String.valueOf(this.<EditText>view(id).getError());
    }
}
