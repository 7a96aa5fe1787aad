/*
 * Wraps the Samsung Pass SDK to test for fingerprint support, show the identify dialog, and send
 * the user to enrollment when no finger is registered. openFingerprintDialog needs
 * mSpassFingerprint, which only the two-argument constructor creates, through initFingerPrint. The
 * public flags onReadyIdentify and onReadyEnroll let only one identify or enroll request run at a
 * time. onReadyEnroll is cleared by the register listener when enrollment finishes.
 * onReadyIdentify is cleared in this class only when starting the dialog throws, so after a
 * successful start it stays true until something outside this class resets it.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import sa.edu.ellavo.ksustaffsmart.R;

public class FingerPrintUtil {

    /**
     * Created by initFingerPrint and replaced by a new instance each time checkFingerPrintService
     * runs.
     */
    private Spass mSpass;
    public SpassFingerprint mSpassFingerprint;
    private Context mContext;
    private String noFingerPrintStrLBL;
    /**
     * Set to the simple class name of the given context and used as a prefix for log tags.
     */
    private String TAG = "";
    private String FINGERPRINT_TAG_LBL = "FingerPrint";
    /**
     * True while an identify dialog has been started; it blocks both a second dialog and
     * enrollment.
     */
    public boolean onReadyIdentify = false;
    /**
     * True from the registerFinger call until mRegisterListener.onFinished runs; it stops a second
     * enrollment request.
     */
    public boolean onReadyEnroll = false;

    public FingerPrintUtil(Context mContext) {
        this.mContext = mContext;
        this.TAG = mContext.getClass().getSimpleName();
    }

    /**
     * The isAvailable value is never read; choosing this constructor is what runs initFingerPrint.
     */
    public FingerPrintUtil(Context mContext, boolean isAvailable) {
        this.mContext = mContext;
        this.TAG = mContext.getClass().getSimpleName();
        initFingerPrint();
    }

    /**
     * Any exception from the SDK is caught and logged. If initialize throws, mSpass has been
     * created but mSpassFingerprint stays null.
     */
    private void initFingerPrint() {
        try {
            mSpass = new Spass();
            mSpass.initialize(mContext);
            mSpassFingerprint = new SpassFingerprint(mContext);
        } catch (Exception e) {
            LogUtils.fireLog("e", TAG + " FingerPrint", "Fingerprint Service is not supported in the device");
        }
    }

    /**
     * Returns true only when the manufacturer matches R.string.samsung_type (case-insensitive),
     * the API level is 17 or higher, initialize succeeds and feature 0 is enabled. Every other
     * case, including any exception, returns false.
     */
    public boolean checkFingerPrintService() {
        boolean supported = false;
        String deviceType = Build.MANUFACTURER;
        mSpass = new Spass();
        if (deviceType.equalsIgnoreCase(mContext.getString(R.string.samsung_type)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                mSpass.initialize(mContext);
                // 0: fingerprint feature
                boolean isFingerPrintFeatureEnabled = mSpass.isFeatureEnabled(0);
                if (isFingerPrintFeatureEnabled) {
                    LogUtils.fireLog("v", TAG + " FingerPrint", "Fingerprint Service is supported in the device" + mSpass.getVersionName());
                    supported = true;
                }
            } catch (Exception e) {
                LogUtils.fireLog("e", TAG + " FingerPrint", "Fingerprint Service is not supported in the device");
            }
        }
        return supported;
    }

    /**
     * With no registered finger, the user gets a toast and is sent to enrollment. Otherwise the
     * identify dialog opens, but only if no identify is already in progress. Results arrive
     * through the caller's identifyListener.
     */
    public void openFingerprintDialog(SpassFingerprint.IdentifyListener identifyListener) {
        try {
            if (!mSpassFingerprint.hasRegisteredFinger()) {
                Toast.makeText(mContext, mContext.getString(R.string.toast_register_first),
                        Toast.LENGTH_SHORT).show();
                LogUtils.fireLog("v", FINGERPRINT_TAG_LBL, "Please register finger first");
                openFingerPrintManagerSettings();
            } else if (!onReadyIdentify) {
                // Set before the dialog starts, so a second call while the dialog is showing takes
                // the "cancel Identify first" branch.
                onReadyIdentify = true;
                // 2: customizable dialog feature
                if (mSpass.isFeatureEnabled(2)) {
                    try {
                        mSpassFingerprint.setDialogTitle(mContext.getString(R.string.strFingerprintHint), 0);
                    } catch (IllegalStateException ise) {
                        LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, "" + ise.getMessage());
                    }
                }
                try {
                    mSpassFingerprint.startIdentifyWithDialog(mContext, identifyListener, false);
                    LogUtils.fireLog("v", FINGERPRINT_TAG_LBL, "Please Identify fingerprint to verify you");
                } catch (IllegalStateException e) {
                    // Cleared so that a later call can try again after a failed start.
                    onReadyIdentify = false;
                    LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, e.getMessage());
                }
            } else {
                LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, "Please cancel Identify first");
            }
        } catch (UnsupportedOperationException e) {
            LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, noFingerPrintStrLBL);
        }
    }

    /**
     * Opens enrollment, but only when no identify is in progress and no enrollment is already
     * pending. onReadyEnroll is set before registerFinger, and the listener clears it when
     * enrollment finishes.
     */
    private void openFingerPrintManagerSettings() {
        try {
            if (!onReadyIdentify) {
                if (!onReadyEnroll) {
                    onReadyEnroll = true;
                    mSpassFingerprint.registerFinger(mContext, mRegisterListener);
                    LogUtils.fireLog("v", FINGERPRINT_TAG_LBL, "Jump to the Enroll screen");
                } else {
                    LogUtils.fireLog("v", FINGERPRINT_TAG_LBL, "Please wait and try to register again");
                }
            } else {
                LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, "Please cancel Identify first");
            }

        } catch (UnsupportedOperationException e) {
            LogUtils.fireLog("e", FINGERPRINT_TAG_LBL, noFingerPrintStrLBL);
        }
    }

    /**
     * Ends the pending state of an enrollment so openFingerPrintManagerSettings will accept a new
     * request.
     */
    private SpassFingerprint.RegisterListener mRegisterListener = new SpassFingerprint.RegisterListener() {

        @Override
        public void onFinished() {

            onReadyEnroll = false;
            LogUtils.fireLog("v", FINGERPRINT_TAG_LBL, "RegisterListener.onFinished()");

        }
    };

    /**
     * Maps SDK event status codes to readable names for logging. Any code not listed, including
     * unknown ones, is reported as STATUS_AUTHENTICATION_FAILED.
     */
    public String getEventStatusName(int eventStatus) {
        String statusName;
        switch (eventStatus) {
            case 0:
                statusName = "STATUS_AUTHENTICATION_SUCCESS";
                break;
            case 100:
                statusName = "STATUS_AUTHENTICATION_PASSWORD_SUCCESS";
                break;
            case 4:
                statusName = "STATUS_TIMEOUT";
                break;
            case 7:
                statusName = "STATUS_SENSOR_ERROR";
                break;
            case 8:
                statusName = "STATUS_USER_CANCELLED";
                break;
            case 12:
                statusName = "STATUS_QUALITY_FAILED";
                break;
            case 13:
                statusName = "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";
                break;
            default:
                statusName = "STATUS_AUTHENTICATION_FAILED";
        }
        return statusName;
    }

}
