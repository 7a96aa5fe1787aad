/*
 * Stand-in for Samsung's Pass SDK (SpassFingerprint), which is not served. It is a device without
 * fingerprint hardware, so every fingerprint call throws UnsupportedOperationException, as the
 * callers expect of such a device. Only the members the app calls.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    /**
     * Told the outcome of an identification; eventStatus 0 is a success.
     */
    public interface IdentifyListener {
        void onFinished(int eventStatus);
    }

    /**
     * Told when finger registration ends.
     */
    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        throw notSupported();
    }

    public void setDialogTitle(String title, int color) {
        throw notSupported();
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw notSupported();
    }

    public void registerFinger(Context context, RegisterListener listener) {
        throw notSupported();
    }

    private static UnsupportedOperationException notSupported() {
        return new UnsupportedOperationException("Fingerprint Service is not supported in the device");
    }
}
