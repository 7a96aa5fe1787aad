/*
 * Hosts the settings fragment and switches the app language. The language dialog calls back onOk,
 * which flips between Arabic and English. It stores the choice in the application, shared
 * preferences and the employee info, then restarts the app and ends the process.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.CustomLanguageDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class CustomSettings extends BaseActivity implements CustomLanguageDialog.LanguageButtonsCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setUpKSUActionBar(getString(R.string.strSetting));
        // On recreation the fragment manager restores the fragment itself, so it is only added on
        // first creation.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_content, new sa.edu.ellavo.ksustaffsmart.fragment.CustomSettings())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void showLanguageDialog() {
        CustomLanguageDialog dialog = new CustomLanguageDialog();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        dialog.show(ft, null);
    }

    @Override
    public void onOk(MaterialDialog dialog) {
        startProgress();
        String newLang;
        // The new language is always the opposite of the current one: Arabic becomes "en" and
        // anything else becomes "ar".
        if (KSUSharedPref.isArabic(this))
            newLang = "en";
        else
            newLang = "ar";
        ((StaffApplication) getApplication()).setCurrentLang(newLang);
        KSUSharedPref.updateLanguage(this, newLang);
        KSUSharedPref.updateIsFirstTimeInstalled(this);
        ((StaffApplication) getApplication()).mEmployeeCrucialInfo.lang = newLang;
        ((StaffApplication) getApplication()).restartTheApp(this);
        this.finish();
        // The process exits with status 1 after the restart request, so no state of the old
        // process survives.
        System.exit(1);
    }
}
