/*
 * Drives the change-password screen from the drawer and reads the fake server's stored password
 * after each attempt. submit fills the three fields and taps verify. The cases are an accepted
 * change that returns to the dashboard, client rules that set a field error and leave the server
 * untouched, and a refusal whose server message is toasted while the button stays enabled.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class ChangePWTest extends JobTest {

    @Test
    public void theServerTakesTheNewPassword() {
        openChangePassword();
        submit("Salem@1448", "Salem@2026", "Salem@2026");
        // Waits on the success toast, not on the server, so the stored password is read only after
        // the app has reported the change.
        await(() -> current.getString(R.string.strPasswordChanged).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Salem@2026", password());
        assertEquals(Dashboard.class, follow().getClass());
    }

    @Test
    public void eachRuleShowsItsErrorAndSendsNothing() {
        openChangePassword();
        submit("Salem@1448", "Sal", "Sal");
        assertNothingSent(R.id.newPW, R.string.strShortPassword);
        // A new password equal to the current one is refused, and the error lands on the
        // new-password field.
        submit("Salem@1448", "Salem@1448", "Salem@1448");
        assertNothingSent(R.id.newPW, R.string.strInvalidOldPassword);
        submit("Salem@1448", "Salem@2026", "Salem@2027");
        assertNothingSent(R.id.confirmNew, R.string.errPasswordMismatch);
    }

    @Test
    public void aRefusedChangeShowsTheServersMessageAndCanBeTriedAgain() {
        openChangePassword();
        submit("Wrong@1448", "Salem@2026", "Salem@2026");
        await(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Salem@1448", password());
        assertTrue(view(R.id.verifyButton).isEnabled());
    }

    private void openChangePassword() {
        dashboard("salem.harbi", "Salem@1448");
        tapDrawerRow(R.string.navdrawer_item_change_password);
        assertEquals(ChangePW.class, follow().getClass());
    }

    private void submit(String old, String pw, String confirm) {
        type(R.id.oldPW, old);
        type(R.id.newPW, pw);
        type(R.id.confirmNew, confirm);
        tap(R.id.verifyButton);
    }

    private void assertNothingSent(int field, int error) {
        assertEquals(current.getString(error), String.valueOf(((EditText) view(field)).getError()));
        // Half a second gives any request time to leave before the checks that nothing was sent.
        // Without the pause, a slow send would pass unseen.
        idle(500);
        assertTrue(view(R.id.verifyButton).isEnabled());
        // The zabady view must still be GONE, and the button enabled, for the attempt to count as
        // never started.
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
        assertEquals("Salem@1448", password());
    }

    private String password() {
        return server.employee("salem.harbi").get("Password").getAsString();
    }
}
