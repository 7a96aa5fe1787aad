/*
 * Stand-in for Samsung's Pass SDK (Spass), which is not served. It is a device without fingerprint
 * hardware: initialize succeeds and no feature is enabled. Only the members the app calls.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {

    public void initialize(Context context) {
    }

    /**
     * Always false: no fingerprint feature on this device.
     */
    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    public String getVersionName() {
        return "stand-in";
    }
}
