/*
 * Writes a message to Android's log at a level chosen by comparing a code string with the
 * constants below; a code that matches no branch logs nothing.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.util.Log;

public class LogUtils {
    public static final String LOG_V = "v";
    public static final String LOG_I = "v";
    public static final String LOG_D = "d";
    public static final String LOG_E = "e";

    /**
     * sourceLog must not be null, because equals is called on it.
     */
    public static void fireLog(String sourceLog, String tagLBL, String msg) {
        if (sourceLog.equals(LOG_V)) {
            Log.v(tagLBL, msg);
        } else if (sourceLog.equals(LOG_E)) {
            Log.e(tagLBL, msg);
        } else if (sourceLog.equals(LOG_V)) {
            Log.i(tagLBL, msg);
        } else if (sourceLog.equals(LOG_D)) {
            Log.d(tagLBL, msg);
        }
    }
}
