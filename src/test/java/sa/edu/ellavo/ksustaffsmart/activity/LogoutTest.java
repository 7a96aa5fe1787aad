/*
 * Logs in and waits until the device token is registered both at the server and in preferences. It
 * then logs out from the drawer and checks four things: the dashboard finishes, login opens as a
 * new cleared task, the server drops the token, and the session preferences return to their empty
 * values.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class LogoutTest extends JobTest {

    @Test
    public void logoutDropsTheDeviceTokenClearsTheSessionAndLeavesNoWayBack() {
        Activity dashboard = dashboard("salem.harbi", "Salem@1448");
        // Waiting for both sides first means the later empty token list shows removal, not a
        // registration that never happened.
        await(() -> !server.deviceTokens("10045").isEmpty() && !KSUSharedPref.getRegisterationId(app()).isEmpty());

        tapDrawerRow(R.string.navdrawer_item_logout);
        assertTrue(dashboard.isFinishing());
        Intent login = shadowOf(app()).peekNextStartedActivity();
        int noWayBack = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        assertEquals(noWayBack, login.getFlags() & noWayBack);
        assertEquals(LoginActivity.class, follow().getClass());

        await(() -> server.deviceTokens("10045").isEmpty());
        assertEquals("", KSUSharedPref.getEmployeeNumber(app()));
        assertFalse(KSUSharedPref.getPrefs(app()).contains(KSUSharedPref.IS_TEACHER_KEY));
        assertEquals(0, KSUSharedPref.getVEHICLESCount(app()));
        assertFalse(KSUSharedPref.isFingerPrintAvailable(app()));
        assertEquals(-1, KSUSharedPref.getEmployeeStartWorkYear(app()));
    }
}
