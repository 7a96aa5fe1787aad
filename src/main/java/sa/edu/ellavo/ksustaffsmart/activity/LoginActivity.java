/*
 * Checks the form, then sends loginQS through BaseActivity's Retrofit API. The answer does not
 * come back from the call: it arrives over the Otto bus as a LoginEvent or a FailureEvent, handled
 * by the @Subscribe methods below. On success, onLoginResult stores the credentials and fills the
 * shared CrucialInfo, then replaces this screen with the Dashboard. The fingerprint path ends in
 * the same login call, using the user name and password stored by an earlier successful login.
 * Guests can load the document units and go to DocsInquiryActivity without signing in.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DocsInquiryCodesEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.LoginEvent;
import sa.edu.ellavo.ksustaffsmart.data.CrucialInfo;
import sa.edu.ellavo.ksustaffsmart.data.LoginInfo;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.LanguageDialog;
import sa.edu.ellavo.ksustaffsmart.util.FingerPrintUtil;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;

/**
 * Signs the employee in with user name and password (or, on a device with fingerprint hardware,
 * with a fingerprint and the password stored by an earlier login), then opens the Dashboard.
 * Guests can open the documents inquiry from here.
 */
public class LoginActivity extends BaseActivity {

    private EditText mUserNameET, mPasswordET;
    /**
     * These hold the credentials of the request in flight. login sets them, and saveLoginInfo
     * stores these values, not whatever the text fields show when the answer arrives.
     */
    private String mUserName = "";
    private String mPassword = "";
    /**
     * Created only in setupFingerPrint when the fingerprint button is offered, so it is null on
     * any device where the button stays hidden.
     */
    private FingerPrintUtil mFingerPrintUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity builds no drawer and registers no separate units listener for this flag:
        // nobody is signed in yet.
        getIntent().putExtra("transactions_come_from_menu", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mUserNameET = (EditText) findViewById(R.id.userNameET);
        mPasswordET = (EditText) findViewById(R.id.passwordET);

        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });

        findViewById(R.id.forgetPasswordTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPassword.class));
                // Finishing removes the login screen from the back stack, so leaving
                // ForgetPassword does not return here.
                finish();
            }
        });

        findViewById(R.id.docsInquiryTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Without a network no request is made and only the no-internet message shows.
                    getExternalDocumentUnits();
                } else {
                    noInternetMsg();
                }
            }
        });

        setupFingerPrint();

        // The flag defaults to true, so the language dialog appears when nothing has been stored
        // under PREF_FIRST_INSTALL yet.
        if (KSUSharedPref.getPrefs(this).getBoolean(KSUSharedPref.PREF_FIRST_INSTALL, true)) {
            new LanguageDialog().show(this);
        }
    }

    /**
     * The login screen has no header bar.
     */
    @Override
    public void setupHeaderViews() {
    }

    /**
     * Checks run in this order: user name, then password, then network. Only the first failure is
     * reported. The user name is trimmed but the password is not, so a name of only spaces is an
     * error while a password of spaces is sent as typed.
     */
    private void onLoginClicked() {
        String userName = mUserNameET.getText().toString().trim();
        String password = mPasswordET.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            setError(mUserNameET, getString(R.string.error_user_empty));
        } else if (TextUtils.isEmpty(password)) {
            setError(mPasswordET, getString(R.string.strEmptyPassword));
        } else if (isNetworkAvailable()) {
            login(userName, password);
        } else {
            noInternetMsg();
        }
    }

    private void login(String userName, String password) {
        mUserName = userName;
        mPassword = password;
        // lang is BaseActivity's. The result is handled in onLoginResult or onRequestFailure.
        get_retrofit_api().loginQS(userName, password, lang);
    }

    /**
     * Offered only when SplashActivity found fingerprint hardware and an earlier login stored a
     * password.
     */
    private void setupFingerPrint() {
        Button fingerPrintBtn = (Button) findViewById(R.id.fingerPrintBtn);
        // Both conditions are needed: the hardware alone gives no password to send, and a stored
        // password alone gives no sensor to read.
        if (KSUSharedPref.isFingerPrintAvailable(this) && !TextUtils.isEmpty(KSUSharedPref.getEmployeePSW(this))) {
            mFingerPrintUtil = new FingerPrintUtil(this, true);
            fingerPrintBtn.setVisibility(View.VISIBLE);
            fingerPrintBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFingerPrintUtil.openFingerprintDialog(mIdentifyListener);
                }
            });
        }
    }

    /**
     * Gets the outcome of the fingerprint dialog. Any status other than the two successes is only
     * logged, and the form stays as it is.
     */
    private final SpassFingerprint.IdentifyListener mIdentifyListener = new SpassFingerprint.IdentifyListener() {

        @Override
        public void onFinished(int eventStatus) {
            // FingerPrintUtil leaves the pending flag to its caller.
            mFingerPrintUtil.onReadyIdentify = false;
            LogUtils.fireLog("v", TAG, mFingerPrintUtil.getEventStatusName(eventStatus));
            // 0: STATUS_AUTHENTICATION_SUCCESS, 100: STATUS_AUTHENTICATION_PASSWORD_SUCCESS
            if (eventStatus == 0 || eventStatus == 100) {
                if (isNetworkAvailable()) {
                    // Uses the stored user name and password, the ones saveLoginInfo wrote, so a
                    // fingerprint login goes through the same server check as a typed one.
                    login(KSUSharedPref.getEmployeeUserName(LoginActivity.this), KSUSharedPref.getEmployeePSW(LoginActivity.this));
                } else {
                    noInternetMsg();
                }
            }
        }
    };

    @Subscribe
    public void onLoginResult(LoginEvent event) {
        stopProgress();
        StandardResponse<LoginInfo> response = event.loginResult.loginResult;
        // Only the first entry of objPay is read, as the signed-in employee's info.
        if (response.isValid()) {
            saveLoginInfo(response.objPay.get(0));
            Intent intent = new Intent(this, Dashboard.class);
            intent.putExtra("SPECIAL_INTENT", true);
            startActivity(intent);
            // Finishing keeps the login form off the back stack behind the Dashboard.
            finish();
        } else {
            // The server's own message is shown as it is, with one OK button that closes the
            // alert.
            DialogsHelper.getAlert(this, "", response.objResult.Message,
                    getString(R.string.ok), "", null, null).show();
        }
    }

    /**
     * The employee number, user name and password are stored encrypted by KSUSharedPref.
     */
    private void saveLoginInfo(LoginInfo loginInfo) {
        // An empty start year is stored as -1. Otherwise the value is trimmed before parsing, so "
        // 1430 " gives 1430.
        int startWorkYear = TextUtils.isEmpty(loginInfo.startJobYear) ? -1 : Integer.parseInt(loginInfo.startJobYear.trim());

        KSUSharedPref.setEmployeeNumber(this, loginInfo.empNumber);
        KSUSharedPref.setEmployeeUserName(this, mUserName);
        KSUSharedPref.setEmployeePSW(this, mPassword);
        // The boolean is stored as 1 for a teacher and 0 otherwise.
        KSUSharedPref.setIsTeacher(this, loginInfo.isTeacher ? 1 : 0);
        KSUSharedPref.setVEHICLESCount(this, loginInfo.vehiclesCount);
        KSUSharedPref.setEmployeeStartWorkYear(this, startWorkYear);

        // Fills the process-wide CrucialInfo in place, so later screens read the signed-in
        // employee from StaffApplication. emp_name receives the login user name.
        CrucialInfo crucialInfo = staffAppOBJ.getEmployeeCrucialInfo();
        crucialInfo.emp_name = mUserName;
        crucialInfo.emp_nom = loginInfo.empNumber;
        crucialInfo.start_work_year = startWorkYear;
        crucialInfo.lang = currentLanguage;
    }

    /**
     * Same as BaseActivity's, but the guest's inquiry screen has no drawer either.
     */
    @Override
    @Subscribe
    public void onReceiveDocsUnitsEvent(DocsInquiryCodesEvent event) {
        stopProgress();
        if (event.transactionsResult.transactionsResponse.isValid()) {
            // The loaded unit codes travel as a parcelable list in the intent. An invalid response
            // only stops the progress and shows nothing.
            Intent docInquiryIntent = new Intent(this, DocsInquiryActivity.class);
            docInquiryIntent.putExtra("transactions_come_from_menu", true);
            docInquiryIntent.putParcelableArrayListExtra("transactions_loaded_units_codes",
                    event.transactionsResult.transactionsResponse.objData);
            startActivity(docInquiryIntent);
        }
    }

    @Subscribe
    public void onRequestFailure(FailureEvent failureEvent) {
        stopProgress();
        // Any FailureEvent received here, whether from the login or the units request, ends in the
        // same server-problem alert.
        DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem),
                getString(R.string.ok), "", null, null).show();
    }
}
