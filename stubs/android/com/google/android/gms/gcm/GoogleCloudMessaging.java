/*
 * Stand-in for Google Cloud Messaging (Play Services GCM), a push service that is not served.
 * register hands out a registration id; no message ever arrives. Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    /**
     * A new id for the sender on each call. Declares IOException as the service does when it
     * cannot be reached; this stand-in never throws it.
     */
    public String register(String senderId) throws IOException {
        return "standin-" + senderId + "-" + UUID.randomUUID();
    }
}
