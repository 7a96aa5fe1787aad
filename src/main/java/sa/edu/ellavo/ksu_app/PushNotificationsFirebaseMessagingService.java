/*
 * Takes message and token events and moves their handling to the main thread through a `Handler`
 * on the main looper. `r` shows a long toast, and `t` stores a new token and notifies a listener.
 * The token and listener are static fields, shared with `MainActivity` through `Companion`, whose
 * methods only forward to the static accessors and hold no state of their own. A new token is
 * always stored before the listener runs, so a listener reading `getToken` gets the new value.
 */
package sa.edu.ellavo.ksu_app;

import a6.DefaultConstructorMarker;
import a6.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.u0_2;

import notifications.TokenListener;

public final class PushNotificationsFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Null until `MainActivity.k` sets it; every notify step skips the call while it is null.
     */
    private static TokenListener callback;
    /**
     * Written both here and by `MainActivity.logFcmToken`; the later write wins.
     */
    private static String token;

    public static final Companion Companion = new Companion(null);

    // Shows a toast for each received FCM message on the main thread
    @Override
    public void r(u0_2 message) {
        Intrinsics.e(message, "message");
        message.c();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A `Toast` needs a thread with a `Looper`, so the display is posted to the main looper
        // instead of running on the calling thread.
        mainHandler.post(() -> showMessageToast(message, this));
    }

    // Stores the new FCM token and notifies the listener on the main thread
    @Override
    public void t(String token) {
        Intrinsics.e(token, "token");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting keeps the token write and the listener call on the main thread.
        mainHandler.post(() -> storeTokenAndNotify(token));
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TokenListener getCallback() {
            return PushNotificationsFirebaseMessagingService.getCallback();
        }

        public final String getToken() {
            return PushNotificationsFirebaseMessagingService.getToken();
        }

        public final void setCallback(TokenListener tokenListener) {
            PushNotificationsFirebaseMessagingService.setCallback(tokenListener);
        }

        public final void setToken(String str) {
            PushNotificationsFirebaseMessagingService.setToken(str);
        }
    }

    private static final void showMessageToast(u0_2 message, PushNotificationsFirebaseMessagingService service) {
        Intrinsics.e(message, "$message");
        Intrinsics.e(service, "this$0");
        Log.d("info onMessageReceived tag", message.c().toString());
        String customKey = message.c().get("customKey");
        // The fallback is used when the map from `message.c()` has no "customKey" entry. With the
        // entry present, its value becomes the toast text.
        if (customKey == null) {
            customKey = "إشعار من أكاديمية النموذج";
        }
        Toast.makeText(service.getApplicationContext(), customKey, Toast.LENGTH_LONG).show();
    }

    private static final void storeTokenAndNotify(String token) {
        Intrinsics.e(token, "$token");
        // The token is assigned before the callback is read, so a listener calling `getToken` sees
        // this value.
        PushNotificationsFirebaseMessagingService.token = token;
        TokenListener callback = PushNotificationsFirebaseMessagingService.callback;
        if (callback != null) {
            callback.onTokenChanged();
        }
    }

    public static final TokenListener getCallback() {
        return callback;
    }

    public static final String getToken() {
        return token;
    }

    public static final void setCallback(TokenListener tokenListener) {
        callback = tokenListener;
    }

    public static final void setToken(String str) {
        token = str;
    }
}
