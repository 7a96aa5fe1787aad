/*
 * Launches the splash screen with a fingerprint flag left set from an earlier launch, and checks
 * that the splash clears it. Nothing opens at first; after the delay the splash finishes and opens
 * the login screen, with its fingerprint button hidden.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.AppRun;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SplashActivityTest extends AppRun {

    @Test
    public void recordsNoFingerprintAndOpensTheLoginScreenAfterItsDelay() {
        // a flag left from an earlier launch on other hardware
        KSUSharedPref.setFingerPrintAvailability(app(), true);
        Activity splash = launch();
        assertFalse(KSUSharedPref.isFingerPrintAvailable(app()));
        // Nothing is started at once; the login screen comes only after the delay.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // 1.5 seconds covers the splash delay.
        idle(1500);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, follow().getClass());
        assertEquals(View.GONE, view(R.id.fingerPrintBtn).getVisibility());
    }
}
