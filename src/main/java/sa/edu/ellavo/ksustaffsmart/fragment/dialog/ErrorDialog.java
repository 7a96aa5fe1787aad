/*
 * Keeps the message in the fragment's arguments bundle, so the framework can recreate the dialog
 * with the same text. It builds a MaterialDialog with the error title and an OK button.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;

/**
 * Shows an error message with an OK button. A framework DialogFragment, as BaseActivity shows it
 * through getFragmentManager().
 */
public class ErrorDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static ErrorDialog newInstance(String message) {
        ErrorDialog fragment = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing message argument falls back to an empty body. The OK button has no callback of
        // its own.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.error)
                .content(getArguments().getString(ARG_MESSAGE, ""))
                .positiveText(R.string.ok)
                .build();
    }
}
