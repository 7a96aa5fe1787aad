package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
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
        chooseLanguage("ar");
        await(() -> "ar".equals(server.language("salem.harbi")));
        // then the app restarts
        await(() -> current.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(app().getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsItsMessage() {
        // opened before anyone signed in: the portal knows no such user
        KSUSharedPref.updateIsFirstTimeInstalled(app());
        launch();
        follow();
        show(new Intent(current, SettingsActivity.class));
        chooseLanguage("ar");
        // in the language asked for
        await(() -> "تعذر تغيير اللغة".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Chooses the language of the given value in the language row, as its list does on a tap. */
    private void chooseLanguage(String value) {
        PreferenceFragment settings = (PreferenceFragment) current.getFragmentManager().findFragmentById(R.id.main_content);
        ListPreference language = (ListPreference) settings.findPreference("pref_currentLanguage");
        language.getOnPreferenceChangeListener().onPreferenceChange(language, value);
    }
}
