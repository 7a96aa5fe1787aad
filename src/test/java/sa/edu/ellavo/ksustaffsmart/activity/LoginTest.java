/*
 * Covers sign-in. A stored employee reaches the dashboard with the tiles for a staff member with
 * vehicles, and the credentials are written to shared preferences. A wrong password shows the
 * server's message, and empty fields raise field errors without any call. A first launch asks for
 * the language once and restarts in it. assertNoCall waits, then checks that the zabady view is
 * hidden, no activity was started and the login screen stays.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.DashboardAdapter;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class LoginTest extends JobTest {

    @Test
    public void storedEmployeeReachesDashboard() {
        assertEquals(Dashboard.class, dashboard("salem.harbi", "Salem@1448").getClass());
        // a staff member with vehicles: no timetable tile, the vehicles tile last
        DashboardAdapter tiles = (DashboardAdapter) ((GridView) view(R.id.gridView)).getAdapter();
        // Seventeen tiles with the vehicles tile last means strVehicles sits at index 16.
        assertEquals(17, tiles.getCount());
        assertFalse(tiles.DASHBOARD_TITLE_RES_ID.contains(R.string.strTeacherTimeTable));
        assertEquals(R.string.strVehicles, (int) tiles.DASHBOARD_TITLE_RES_ID.get(16));
        // stored encrypted, read back decrypted
        assertEquals("10045", KSUSharedPref.getEmployeeNumber(app()));
        assertEquals("salem.harbi", KSUSharedPref.getEmployeeUserName(app()));
        assertEquals("Salem@1448", KSUSharedPref.getEmployeePSW(app()));
        // The raw preference under PREF_EMP_PASSWORD differs from the plain password that the
        // getter above returns, so the value is stored encrypted and the getter decrypts it.
        assertNotEquals("Salem@1448", KSUSharedPref.getPrefs(app()).getString(KSUSharedPref.PREF_EMP_PASSWORD, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("salem.harbi", "wrong");
        awaitText("Invalid user name or password");
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void emptyUserNameShowsItsErrorAndCallsNothing() {
        signIn("", "Salem@1448");
        assertEquals(current.getString(R.string.error_user_empty), ((EditText) view(R.id.userNameET)).getError().toString());
        assertNoCall();
    }

    @Test
    public void emptyPasswordShowsItsErrorAndCallsNothing() {
        signIn("salem.harbi", "");
        assertEquals(current.getString(R.string.strEmptyPassword), ((EditText) view(R.id.passwordET)).getError().toString());
        assertNoCall();
    }

    @Test
    public void firstLaunchAsksTheLanguageOnceAndRestartsInIt() {
        launch();
        follow();
        // The language chooser is a framework DialogFragment, looked up by the tag FOLDER_SELECTOR
        // on the framework fragment manager, not the support one.
        DialogFragment languages = (DialogFragment) current.getFragmentManager().findFragmentByTag("FOLDER_SELECTOR");
        MaterialDialog dialog = (MaterialDialog) languages.getDialog();
        // Laying out the decor view gives the dialog's recycler view children to click.
        layOut(dialog.getWindow().getDecorView());
        // the first item: Arabic
        untilExit(() -> dialog.getRecyclerView().getChildAt(0).performClick());
        assertTrue(current.isFinishing());

        // After the restart, the Arabic login button and the missing FOLDER_SELECTOR fragment show
        // that the choice was kept and not asked for again.
        restartFromAlarm();
        follow();
        assertEquals(LoginActivity.class, current.getClass());
        assertEquals("تسجيل الدخول", ((TextView) view(R.id.loginBtn)).getText().toString());
        assertNull(current.getFragmentManager().findFragmentByTag("FOLDER_SELECTOR"));
    }

    private void assertNoCall() {
        // The pause lets a late request show up before the checks.
        idle(500);
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(LoginActivity.class, current.getClass());
    }
}
