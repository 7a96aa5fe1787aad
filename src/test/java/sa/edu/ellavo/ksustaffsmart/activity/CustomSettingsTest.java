/*
 * Exercises the settings screen reached from the drawer. The language dialog finishes the screen
 * and the app comes back in Arabic. The notifications toggle deletes and resends the device token
 * on the fake server, the animation toggle stops and restarts tile flipping on the dashboard, and
 * About opens its screen. Each test signs in first, and a toggle's effect is read back from shared
 * preferences, the server or the dashboard grid.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class CustomSettingsTest extends JobTest {

    @Test
    public void theLanguageSwitchRestartsTheAppInArabic() {
        openSettings();
        assertEquals("English", ((TextView) view(R.id.languageSettingsValue)).getText().toString());
        Activity settings = current;
        tap(R.id.languageSettings);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        untilExit(() -> dialog.getActionButton(DialogAction.POSITIVE).performClick());
        assertTrue(settings.isFinishing());

        // The app comes back through the scheduled restart, so the login screen is the first
        // screen and must already be in Arabic before sign-in.
        restartFromAlarm();
        follow();
        assertEquals("تسجيل الدخول", ((TextView) view(R.id.loginBtn)).getText().toString());
        type(R.id.userNameET, "salem.harbi");
        type(R.id.passwordET, "Salem@1448");
        tap(R.id.loginBtn);
        follow();
        assertTrue(screenText().contains("الملف الشخصي"));
        tap(R.id.navItem);
        View drawer = (View) view(R.id.slidingMenu).getParent();
        // In Arabic the drawer's container has RIGHT gravity, so the menu slides in from the
        // right.
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) drawer.getLayoutParams()).gravity);
        assertTrue(screenText().contains("تسجيل الخروج"));
    }

    @Test
    public void theNotificationsToggleDeletesAndResendsTheDeviceToken() {
        dashboard("salem.harbi", "Salem@1448");
        // The registration id is awaited once stored, and the server must hold it before any
        // toggling, so its removal and return are real changes.
        String id = await(() -> KSUSharedPref.getRegisterationId(app()).isEmpty() ? null : KSUSharedPref.getRegisterationId(app()));
        await(() -> server.deviceTokens("10045").contains(id));
        tapDrawerRow(R.string.strSetting);
        follow();
        ToggleButton notifications = view(R.id.notificationsToggle);
        assertTrue(notifications.isChecked());

        notifications.performClick();
        // Turning notifications off must remove every token for the account and clear the
        // preference.
        await(() -> server.deviceTokens("10045").isEmpty());
        assertFalse(KSUSharedPref.shouldSendNotifications(app()));

        notifications.performClick();
        await(() -> server.deviceTokens("10045").contains(id));
        assertTrue(KSUSharedPref.shouldSendNotifications(app()));
    }

    @Test
    public void theAnimationToggleTurnsTheTilesFlippingOffAndOn() {
        openSettings();
        ((ToggleButton) view(R.id.toggleSwitcherSettings)).performClick();
        tap(R.id.homeIv);
        follow();
        // Eight seconds gives a flip loop time to turn a tile more than once, so no tile on its
        // back means the animation is off.
        idle(8000);
        assertFalse(aTileFlipped());

        tapDrawerRow(R.string.strSetting);
        follow();
        ToggleButton animation = view(R.id.toggleSwitcherSettings);
        assertFalse(animation.isChecked());
        animation.performClick();
        tap(R.id.homeIv);
        follow();
        // No fixed wait is needed here, since the check passes as soon as any tile shows its back.
        await(this::aTileFlipped);
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        openSettings();
        Activity settings = current;
        tap(R.id.aboutSettings);
        assertEquals(AboutActivity.class, follow().getClass());
        assertTrue(settings.isFinishing());
    }

    private void openSettings() {
        dashboard("salem.harbi", "Salem@1448");
        tapDrawerRow(R.string.strSetting);
        assertEquals(CustomSettings.class, follow().getClass());
    }

    /** Whether a dashboard tile shows its back (salary, payments, vacation figures). */
    private boolean aTileFlipped() {
        // Only children the grid has laid out are checked, and child 1 of a tile's switcher is its
        // back face.
        GridView grid = view(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewSwitcher tile = grid.getChildAt(i).findViewById(R.id.dashboard_switcher);
            if (tile.getDisplayedChild() == 1) {
                return true;
            }
        }
        return false;
    }
}
