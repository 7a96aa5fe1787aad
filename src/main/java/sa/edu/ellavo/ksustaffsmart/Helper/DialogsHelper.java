package sa.edu.ellavo.ksustaffsmart.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Builds the app's plain alerts. An empty title or button text leaves that part out, so
 * getAlert(this, "", message, getString(R.string.ok), "", null, null) is a message with one OK
 * button that just closes it. The last listener belongs to the positive button, the one before
 * it to the negative button.
 */
public class DialogsHelper {

    public static AlertDialog getAlert(Context context, String title, String message,
                                       String positiveText, String negativeText,
                                       DialogInterface.OnClickListener negativeListener,
                                       DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
