/*
 * Shows a splash screen with an animated progress bar and records in KSUSharedPref whether
 * fingerprint authentication is available. After 1.5 seconds it opens LoginActivity and finishes
 * itself.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.ConnectionUtils;
import sa.edu.ellavo.ksustaffsmart.util.FingerPrintUtil;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SplashActivity extends Activity {

    static String TAG = SplashActivity.class.getSimpleName();

    private SmoothProgressBar mGoogleNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // check fingerprint status
        FingerPrintUtil fingerPrintUtil = new FingerPrintUtil(this);
        // Both outcomes are written, so a true stored by an earlier run is overwritten when the
        // service check fails.
        if (fingerPrintUtil.checkFingerPrintService()) {
            KSUSharedPref.setFingerPrintAvailability(this, true);
        } else {
            KSUSharedPref.setFingerPrintAvailability(this, false);
        }

        boolean isConnected = new ConnectionUtils().isConnectedOrConnecting(this);
        if (!isConnected) {
        }

        mGoogleNow = (SmoothProgressBar) this.findViewById(R.id.zabady);
        mGoogleNow.progressiveStart();

        // wait then start the login page
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was created on the main thread, so this runs on the UI
                        // thread 1500 ms after onCreate. Finishing keeps the splash out of the
                        // back stack.
                        mGoogleNow.progressiveStop();
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        SplashActivity.this.finish();
                    }
                }, 1500);
    }
}
