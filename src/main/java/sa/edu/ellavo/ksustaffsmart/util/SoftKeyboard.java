/*
 * Static helpers that close the on-screen keyboard through the system InputMethodManager, using
 * either an activity's focused view or a given text field.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboard {

    public static void hideKeyBoard(Activity mActivity) {
        // With no focused view there is no window token to pass, so the call does nothing.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hide(Context mContext, EditText etField) {

        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 puts no condition on hiding, while HIDE_NOT_ALWAYS above keeps open a keyboard
        // that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(etField.getWindowToken(), 0);
    }
}
