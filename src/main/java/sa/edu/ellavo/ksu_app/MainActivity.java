/*
 * Sets up push notifications once the Flutter engine is configured. `k` registers plugins, creates
 * a device installation service and a token listener bound to that engine, then posts notification
 * setup to the main looper. That setup asks for notification permission on Android 13 and later.
 * When the installation service allows it, the setup also requests the messaging token and stores
 * the result in the messaging service's static token before calling the shared listener. The
 * `deviceInstallationService` field is written in `k` and read by the posted setup, so setup must
 * run after `k`.
 */
package sa.edu.ellavo.ksu_app;

import a6.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import f3.Task;

import io.flutter.embedding.android.j_2;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public final class MainActivity extends j_2 {
    /**
     * Null until `k` runs; `initializeNotifications` reads it from the posted task.
     */
    private notifications.DeviceInstallationService deviceInstallationService;

    private static final void initializeNotifications(MainActivity activity) {
        Intrinsics.e(activity, "this$0");

        // Ask for POST_NOTIFICATIONS permission (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission is requested with request code 1, and only while it is not yet
            // granted, so a launch after the user grants it does not prompt again.
            if (androidx.core.content.a_2.a(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }

        // Fetch the FCM token and notify the listener
        notifications.DeviceInstallationService deviceInstallationService = activity.deviceInstallationService;
        if (deviceInstallationService == null) {
            Intrinsics.o("deviceInstallationService");
            deviceInstallationService = null;
        }
        // The token request is asynchronous; its result reaches `logFcmToken`, not this method.
        if (deviceInstallationService.shouldFetchToken()) {
            FirebaseMessaging.s()
                    .v()
                    .b(task -> logFcmToken(task));
        }
    }

    /**
     * Follows the same order as the service's `storeTokenAndNotify`: the static token is written
     * first, then the listener is called, so a listener reading `getToken` sees the new value.
     * With no listener set, the token is still stored.
     */
    private static final void logFcmToken(Task task) {
        Intrinsics.e(task, "task");
        // When this check fails, the method logs a warning with `task.j()` and returns, leaving
        // the stored token unchanged.
        if (!task.o()) {
            Log.w("info tag", "Fetching FCM registration token failed", task.j());
            return;
        }
        Log.d("info token tag", (String) task.k());
        PushNotificationsFirebaseMessagingService.Companion companion = PushNotificationsFirebaseMessagingService.Companion;
        companion.setToken((String) task.k());
        notifications.TokenListener listener = companion.getCallback();
        if (listener != null) {
            listener.onTokenChanged();
        }
    }

    @Override
    public void k(FlutterEngine flutterEngine) {
        Intrinsics.e(flutterEngine, "flutterEngine");

        // Register all plugins in the Flutter engine
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // Device installation service bound to the Flutter engine
        Context applicationContext = getApplicationContext();
        Intrinsics.b(applicationContext);
        deviceInstallationService = new notifications.DeviceInstallationService(applicationContext, flutterEngine);

        // The callback is static in the service, so each engine configuration replaces the
        // listener set by the previous one.
        PushNotificationsFirebaseMessagingService.Companion.setCallback(
                new notifications.TokenListener(flutterEngine)
        );

        Looper mainLooper = Looper.getMainLooper();
        // Posting defers setup to a later main-thread turn, after `k` has finished assigning the
        // field.
        new Handler(mainLooper).post(() -> initializeNotifications(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.e(intent, "intent");
        // Only forwards the intent to the superclass after the null check.
        super.onNewIntent(intent);
    }
}
