/*
 * Hosts the app settings in a PreferenceFragment loaded from R.xml.preferences. The fragment
 * copies the stored language and notification choices from KSUSharedPref into the language list
 * and the notification switch. A language change is sent to the server through UpdateLangugeAsync
 * and takes effect only if that succeeds, by updating StaffApplication and restarting the app. The
 * notification switch writes straight to KSUSharedPref, and the About entry opens AboutActivity
 * and closes settings.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.UpdateLangugeAsync;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SettingsActivity extends BaseActivity {
    /**
     * Relaunches this screen with the intent that started it, finishing the current instance
     * before starting the new one.
     */
    public void restartActivity(){
        Intent intent = getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setUpKSUActionBar(getString(R.string.strSetting));

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * These keys must match the preference keys in R.xml.preferences, since findPreference
         * looks preferences up by key.
         */
        private static final String PREF_LANG = "pref_currentLanguage";
        private static final String PREF_NOTIFICATION = "pref_notifications";
        private static final String PREF_ABOUT = "pref_about";


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setupSimplePreferencesScreen();
            // The listener is registered here and unregistered in onDestroy so it does not outlive
            // the fragment. The callback body is empty.
            KSUSharedPref.registerOnSharedPreferenceChangeListener(
                    getActivity(), this
            );
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            KSUSharedPref.unregisterOnSharedPreferenceChangeListener(
                    getActivity(), this
            );
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }

        private void setupSimplePreferencesScreen() {
            addPreferencesFromResource(R.xml.preferences);
            ListPreference prefCurrentLang = (ListPreference) findPreference(PREF_LANG);
            // The list value is set from KSUSharedPref each time the screen opens, so it shows the
            // stored language whatever the preference itself last saved.
            prefCurrentLang.setValue(KSUSharedPref.isArabic(getActivity()) ? "ar" : "en");

            // language specific summary
            int i = KSUSharedPref.isArabic(getActivity()) ? 0 : 1;
            final String[] languageArray = getActivity().getResources().getStringArray(R.array.LanguageEntries);

            prefCurrentLang.setSummary(languageArray[i]);

            prefCurrentLang.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, Object newValue) {
                    final String lang = (String) newValue;
                    // An empty value is refused and leaves the preference unchanged.
                    if ("".equals(lang))
                        return false;

                    // The new language is sent to the server first. This listener then returns
                    // false, so the framework does not save the choice itself. The app language
                    // changes only in the success callback, which uses this activity even if the
                    // screen has been left by then (getActivity() is null once it is destroyed).
                    final Activity activity = getActivity();
                    new UpdateLangugeAsync(
                            activity,
                            ((StaffApplication) getActivity().getApplication()).mEmployeeCrucialInfo.emp_name,
                            lang,
                            new UpdateLangugeAsync.OnLanguageUpdatedListner() {
                                @Override
                                public boolean onLanguageUpdated(boolean success, String error_message) {
                                    if (success) {
                                        // Posting to the UI thread keeps the summary change,
                                        // app-state update and restart on the main thread,
                                        // whichever thread calls this callback.
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                ((StaffApplication) activity.getApplication()).setCurrentLang(lang);

                                                int i = lang.equals("ar") ? 0 : 1;

                                                ((StaffApplication) activity.getApplication()).mEmployeeCrucialInfo.lang = lang;
                                                preference.setSummary(languageArray[i]);
                                                ((StaffApplication) activity.getApplication()).restartTheApp(activity); // restart/destroy
                                                activity.finish();

                                            }
                                        });

                                    } else {
                                        // On failure the server's error text is toasted and the
                                        // shown language stays as it was, because the listener
                                        // already returned false.
                                        Toast.makeText(activity, error_message, Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }

                            }).execute();

                    return false;
                }
            });

            // add click listener to the about preference
            Preference prefAbout = findPreference(PREF_ABOUT);
            prefAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    // Settings is finished here, so leaving About does not land back on this
                    // screen.
                    getActivity().finish();
                    return true;
                }
            });

            SwitchPreference prefNotification = (SwitchPreference) findPreference(PREF_NOTIFICATION);
            prefNotification.setDisableDependentsState(KSUSharedPref.shouldNotify(getActivity()));
            prefNotification.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A null value is rejected. Otherwise the switch state is stored through
                    // KSUSharedPref, and returning true lets the framework record the new state
                    // too.
                    if (newValue == null)
                        return false;
                    else {
                        final boolean shouldNotify = (boolean) newValue;
                        KSUSharedPref.updateNotificationPref(getActivity(), shouldNotify);
                        return true;
                    }
                }
            });
        }

    }

}
