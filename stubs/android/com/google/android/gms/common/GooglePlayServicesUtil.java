/*
 * Stand-in for Play Services' availability check (GooglePlayServicesUtil), which is not served.
 * It reports the services as available, so there is never an error to resolve. Only the members
 * the app calls.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error is ever reported, so none is recoverable.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * Never reached, as no error is ever reported: there is no dialog.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
