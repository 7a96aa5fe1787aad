/*
 * Asks the user to confirm a language change in a MaterialDialog and switches the app between
 * Arabic and English. The host activity must implement LanguageButtonsCallback: onAttach stores
 * it, a positive press is forwarded to it, and a negative press closes the dialog. changeLanguage
 * flips the stored language, saves it in the application and shared preferences, restarts the app
 * and ends the current process.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class CustomLanguageDialog extends DialogFragment {


    /**
     * Implemented by the host activity to handle the OK button; it receives the dialog so it can
     * dismiss it.
     */
    public interface LanguageButtonsCallback {
        void onOk(MaterialDialog materialDialog);
    }

    private LanguageButtonsCallback mLanguageButtonsCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With autoDismiss(false) neither button closes the dialog by itself: the negative handler
        // dismisses explicitly and the positive one leaves that to the host's onOk.
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.strLanguageSettingContent)
                .callback(mButtonCallback)
                .autoDismiss(false)
                .positiveText(R.string.strOK)
                .negativeText(R.string.strCancel)
                .build();
    }


    public void changeLanguage() {
        String lang;
        // Toggles the setting: when the stored language is Arabic the new one is "en", otherwise
        // "ar".
        if (KSUSharedPref.isArabic(getActivity())){
            lang = "en";
        }else{
            lang = "ar";
        }
        ((StaffApplication) getActivity().getApplication()).setCurrentLang(lang);
        // The new value is saved to the application, shared preferences and the crucial-info
        // record before the restart, because System.exit below ends the process and only persisted
        // state survives it.
        KSUSharedPref.updateLanguage(getActivity(), lang);

        KSUSharedPref.updateIsFirstTimeInstalled(getActivity());
        ((StaffApplication) getActivity().getApplication()).mEmployeeCrucialInfo.lang = lang;

        ((StaffApplication) getActivity().getApplication()).restartTheApp(getActivity());


        getActivity().finish();
        System.exit(1);
    }

    /**
     * Show the dialog
     *
     * @param context
     */
    public void show(Activity context) {

        // Uses the framework FragmentManager because this class extends
        // android.app.DialogFragment, not the support version.
        show(context.getFragmentManager(), "SS");
    }

    //Buttons
    private final MaterialDialog.ButtonCallback mButtonCallback = new MaterialDialog.ButtonCallback() {
        @Override
        public void onPositive(MaterialDialog materialDialog) {
            mLanguageButtonsCallback.onOk(materialDialog);
        }

        @Override
        public void onNegative(MaterialDialog materialDialog) {
            materialDialog.dismiss();
        }


    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a message
            // naming it, rather than later when OK is pressed.
            mLanguageButtonsCallback = (LanguageButtonsCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LanguageButtonsCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so the dialog no longer holds the activity after detaching.
        mLanguageButtonsCallback = null;
    }


}
