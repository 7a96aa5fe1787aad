package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SettingsActivityTest extends JobTest {

    @Test
    public void aLanguageChangeIsSentToThePortal() {
        dashboard("salem.harbi", "Salem@1448");
        assertEquals("en", server.language("salem.harbi"));
        show(new Intent(current, SettingsActivity.class));
        chooseLanguage(0);
        await(() -> "ar".equals(server.language("salem.harbi")));
        // then the app restarts
        await(() -> current.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(app().getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void anAnswerAfterTheScreenIsLeftStillRestartsTheApp() {
        dashboard("salem.harbi", "Salem@1448");
        leave();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, new Intent(current, SettingsActivity.class)).setup();
        current = settings.get();
        chooseLanguage(0);
        // the list closes on the next frame, and the choice goes out
        idle(50);
        // back before the portal answers
        current.onBackPressed();
        leave();
        settings.destroy();
        await(() -> shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertEquals("ar", server.language("salem.harbi"));
    }

    @Test
    public void aRefusalShowsItsMessage() {
        // opened before anyone signed in: the portal knows no such user
        KSUSharedPref.updateIsFirstTimeInstalled(app());
        launch();
        follow();
        show(new Intent(current, SettingsActivity.class));
        chooseLanguage(0);
        // in the language asked for
        await(() -> "تعذر تغيير اللغة".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the language row and, in its list, the entry at the index (0: Arabic). */
    private void chooseLanguage(int index) {
        PreferenceFragment settings = (PreferenceFragment) current.getFragmentManager().findFragmentById(R.id.main_content);
        settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
        idle(10);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        layOut(list.getWindow().getDecorView());
        ListView entries = list.getListView();
        entries.performItemClick(entries.getChildAt(index), index, entries.getItemIdAtPosition(index));
        // the list then dismisses itself from its window's queue, which runs on a frame (paused here)
        list.dismiss();
        idle(10);
    }
}
