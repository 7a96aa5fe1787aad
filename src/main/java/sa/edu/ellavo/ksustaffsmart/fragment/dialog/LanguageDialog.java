/*
 * Offers Arabic or English in a list and applies the choice at once. Item indexes follow LANG_RES
 * order and map to language codes: 0 gives "ar" and 1 gives "en". On selection the language is
 * saved in application state and shared preferences, first-install is marked done, an app restart
 * is requested, and the process then ends. Unlike the other dialogs it extends the framework
 * DialogFragment and is shown through show(Activity).
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class LanguageDialog extends DialogFragment implements MaterialDialog.ListCallback {

    private static final int[] LANG_RES = { R.string.strArabic, R.string.strEnglish };

    /**
     * Any index other than 0 gives "en".
     */
    private String getLangFromIndex(int which) {
        return which == 0 ? "ar" : "en";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String[] items = { getString(LANG_RES[0]), getString(LANG_RES[1]) };
        // autoDismiss(false) means picking an item does not close the dialog; the OK button closes
        // it through onPositive.
        return new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.strLangDialogTitle))
                .items(items)
                .itemsCallback(this)
                .callback(mButtonCallback)
                .autoDismiss(false)
                .positiveText(R.string.strOK)
                .build();
    }

    private final MaterialDialog.ButtonCallback mButtonCallback = new MaterialDialog.ButtonCallback() {

        @Override
        public void onPositive(MaterialDialog materialDialog) {
            materialDialog.dismiss();
        }

        @Override
        public void onNegative(MaterialDialog materialDialog) {
        }
    };

    public void show(Activity context) {
        // Uses the framework fragment manager, to match the android.app.DialogFragment base class.
        this.show(context.getFragmentManager(), "FOLDER_SELECTOR");
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int index, CharSequence charSequence) {
        String lang = getLangFromIndex(index);
        ((StaffApplication) getActivity().getApplication()).setCurrentLang(lang);
        KSUSharedPref.updateLanguage(getActivity(), lang);
        KSUSharedPref.updateIsFirstTimeInstalled(getActivity());
        ((StaffApplication) getActivity().getApplication()).mEmployeeCrucialInfo.lang = lang;
        ((StaffApplication) getActivity().getApplication()).restartTheApp(getActivity());

        // Finishes the activity and ends the process right after restartTheApp, so nothing keeps
        // running in the old process.
        getActivity().finish();
        System.exit(1);
    }
}
