/*
 * Drives the forgotten-password flow against the test server. askForCode goes from the login
 * screen to the forget-password screen and submits a user name, and each test then checks where
 * the app lands. A good code opens the activation screen, then returns to login with the code used
 * up and the password changed. A wrong code leaves the verify button disabled. An unknown name or
 * a stopped server keeps the forget-password screen and shows a toast.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class ForgetPasswordTest extends JobTest {

    @Test
    public void theServersCodeVerifiesAndLeadsBackToLogin() {
        // The password is read before the flow so that the last assertion can show verification
        // changed it on the server.
        String password = server.employee("salem.harbi").get("Password").getAsString();
        askForCode("salem.harbi");
        assertEquals(ActivationActivity.class, follow().getClass());

        // the code the server sent by SMS (and printed)
        type(R.id.activationCodeEditText, server.lastCode("salem.harbi"));
        assertTrue(view(R.id.verifyButton).isEnabled());
        tap(R.id.verifyButton);
        assertEquals(LoginActivity.class, follow().getClass());
        assertEquals("Successful!", ShadowToast.getTextOfLatestToast());
        // A null code here shows the server dropped the code once it was used.
        assertNull(server.lastCode("salem.harbi"));
        assertNotEquals(password, server.employee("salem.harbi").get("Password").getAsString());
    }

    @Test
    public void aWrongCodeDoesNotVerify() {
        askForCode("salem.harbi");
        follow();
        String code = server.lastCode("salem.harbi");
        // Types a code that always differs from the real one: if the server sent 1234 the test
        // types 4321, otherwise it types 1234.
        type(R.id.activationCodeEditText, code.equals("1234") ? "4321" : "1234");
        assertFalse(view(R.id.verifyButton).isEnabled());
        // The pause gives any late request time to finish, so an empty started-activity queue
        // really means no screen was opened.
        idle(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The server still holds the same code, so the wrong entry neither reached nor used it up.
        assertEquals(code, server.lastCode("salem.harbi"));
    }

    @Test
    public void anUnknownUserNameGetsNoCode() {
        askForCode("nobody.here");
        await(() -> current.getString(R.string.strInvalidField).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ForgetPassword.class, current.getClass());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerIsToldAndTheScreenStays() {
        // Stopping the server before the request makes the call fail at the network instead of
        // getting an answer.
        server.stop();
        askForCode("salem.harbi");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ForgetPassword.class, current.getClass());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Login screen → "forgot password" → user name → verify. */
    private void askForCode(String user) {
        // Marks the install as no longer first-time, so the launch skips the language choice that
        // a first launch shows.
        KSUSharedPref.updateIsFirstTimeInstalled(app());
        launch();
        // This first follow moves past the launch screen to the login screen that it starts.
        follow();
        tap(R.id.forgetPasswordTV);
        assertEquals(ForgetPassword.class, follow().getClass());
        type(R.id.usernameEdit, user);
        tap(R.id.verifyButton);
    }
}
