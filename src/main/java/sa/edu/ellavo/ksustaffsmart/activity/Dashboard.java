/*
 * Runs the dashboard screen, a grid of tiles in which the salary, payments and vacation tiles flip
 * between a front face and a back "tail" showing figures for the employee. When the animation
 * preference is on, the first onStart of an instance requests those figures through the retrofit
 * API. Otto handlers take the results, total them, cache the strings in the application's
 * dashboard tail object and fill the tiles, and later onStart calls redraw from that cache. Each
 * filled tile then loops on mHandler between showGridTail and showGridOriginalViews every 3500 ms
 * while flipCount stays positive. Separately, onCreate may register the device with Google Cloud
 * Messaging and send the token to the server, keeping the id in shared preferences tied to the app
 * version.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.adapter.DashboardAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PaymentsListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SalaryInfoEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.VacationBalanceEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PaymentsResult;
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;
import sa.edu.ellavo.ksustaffsmart.data.PaymentInfo;
import sa.edu.ellavo.ksustaffsmart.data.SalaryInfo;
import sa.edu.ellavo.ksustaffsmart.data.VacationBalance;
import sa.edu.ellavo.ksustaffsmart.util.FingerPrintUtil;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class Dashboard extends BaseActivity {

    private GridView mGridView;
    private FingerPrintUtil mFingerprintUtil;
    DashboardAdapter dashboardAdapter;
    /**
     * Read from preferences in onCreate; 0 is the only value for which the vacation balance is
     * requested or redrawn.
     */
    int isTeacher = 0;
    /**
     * Milliseconds each face stays up, so one tail-and-back cycle of a tile takes 7000 ms.
     */
    final long DELAY_TIME = 3500;
    /**
     * Raised by every showGridTail call and shared by all tiles. While it is above zero every loop
     * continues; once onStart sets it to 0, each loop stops after its next flip back unless a new
     * tail is made.
     */
    private int flipCount = 0;
    private boolean comeFromLoginScreen = false;
    /**
     * Sender id passed to GoogleCloudMessaging.register in registerInBackground.
     */
    public static final String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    /**
     * Created in checkPlayServicesAndStoreRegId, or on the background thread in
     * registerInBackground if still null there.
     */
    private GoogleCloudMessaging mGcm;
    /**
     * Per-instance flag: false until the first handleCaching call, which loads from the API and
     * sets it; later calls redraw from the cache instead.
     */
    private boolean wasCalledBefore;

    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Boolean extra of the launching intent, false when the extra is absent.
        comeFromLoginScreen = getIntent().getBooleanExtra("SPECIAL_INTENT", false);
        setContentView(R.layout.activity_dashboard);

        isTeacher = KSUSharedPref.isTeacher(this);

        mGridView = (GridView) findViewById(R.id.gridView);

        dashboardAdapter = new DashboardAdapter(this);
        mGridView.setAdapter(dashboardAdapter);

        boolean shouldSendNotifications = KSUSharedPref.shouldSendNotifications(this);
        // A new instance still has wasCalledBefore false here, so registration runs whenever the
        // notifications preference is on.
        if(!wasCalledBefore && shouldSendNotifications) {
            checkPlayServicesAndStoreRegId();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With the preference off nothing is loaded or drawn, and resetting flipCount lets running
        // flip loops end after their next flip back.
        if (KSUSharedPref.shouldDashboardTailsAnimate(this)) {
            handleCaching();
        } else {
            flipCount = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause; this class never clears it.
        appComeFromBG = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the flip loops and pending redraws, which hold this screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Flips the tile tagged index back to its front face after DELAY_TIME. Together with
     * showGridTail this makes a cycle of 3500 ms on the tail and 3500 ms on the front, repeating
     * while flipCount stays above zero.
     */
    private void showGridOriginalViews(final int index) {
        ViewSwitcher viewSwitcher = null;
        // Tiles are tagged with their title string resource id. A tile that is not among the
        // grid's current children (off screen) is left alone.
        for(int i = 0; i < mGridView.getChildCount(); i++ ){
            ViewSwitcher vSwitcher = (ViewSwitcher) mGridView.getChildAt(i).findViewById(R.id.dashboard_switcher);
            int tag = (int) vSwitcher.getTag();
            if(tag == (index)) {
                viewSwitcher = vSwitcher;
                break;
            }
        }
        final ViewSwitcher finalViewSwitcher = viewSwitcher;
        if (finalViewSwitcher == null) return;
        // Posts on mHandler, so handleCaching drops a running flip loop before the cached tails
        // start a new one, and onDestroy ends it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Turns the whole switcher back with card_flip_right_in.
                AnimatorSet setLeftInOrig = (AnimatorSet) AnimatorInflater.loadAnimator(Dashboard.this, R.animator.card_flip_right_in);
                setLeftInOrig.setTarget(finalViewSwitcher);
                setLeftInOrig.start();
                // When the stored language value is 0, the front child also gets a -180 degree Y
                // rotation before it is shown.
                if(KSUSharedPref.getLanguage(Dashboard.this) == 0){
                    finalViewSwitcher.getChildAt(0).setRotationY(-180);
                }
                // Child 0 is the face shown before showGridTail calls showNext.
                finalViewSwitcher.setDisplayedChild(0);
                // showGridTail always raises flipCount before this runs, so the loop goes on until
                // onStart resets the counter to 0 or mHandler's callbacks are removed.
                if(flipCount > 0) {
                    showGridTail(index);
                }
            }
        }, DELAY_TIME);
    }

    /**
     * Starts one half-cycle: raises flipCount, then after 3500 ms flips the tile tagged index to
     * its tail and hands over to showGridOriginalViews. If that tile is not among the grid's
     * children, nothing is scheduled, though flipCount stays raised.
     */
    private void showGridTail(final int index) {
        flipCount += 1;
        ViewSwitcher viewSwitcher = null;
        for(int i = 0; i < mGridView.getChildCount(); i++ ){
            ViewSwitcher vSwitcher = (ViewSwitcher) mGridView.getChildAt(i).findViewById(R.id.dashboard_switcher);
            int tag = (int) vSwitcher.getTag();
            if(tag == (index)) {
                viewSwitcher = vSwitcher;
                break;
            }
        }
        final ViewSwitcher finalViewSwitcher = viewSwitcher;
        if (finalViewSwitcher == null) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Turns the switcher with card_flip_left_in and moves it to its next child, the
                // tail.
                AnimatorSet setLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(Dashboard.this, R.animator.card_flip_left_in);
                setLeftIn.setTarget(finalViewSwitcher);
                setLeftIn.start();
                finalViewSwitcher.showNext();
                // Schedules the flip back 3500 ms later, so a tile started at t = 0 shows its tail
                // at 3500 ms, its front at 7000 ms and its tail again at 10500 ms.
                showGridOriginalViews(index);
            }
        }, DELAY_TIME);
    }

    /**
     * Puts salaryValue on the back of the tile tagged strSalary and starts its flip loop; if that
     * tile is not a current grid child, nothing changes and no loop starts.
     */
    private void makeSalaryTailItem(String salaryValue) {
        ViewSwitcher viewSwitcher = null;
        for(int i = 0; i < mGridView.getChildCount(); i++ ){
            ViewSwitcher vSwitcher = (ViewSwitcher) mGridView.getChildAt(i).findViewById(R.id.dashboard_switcher);
            int tag = (int) vSwitcher.getTag();
            if(tag == R.string.strSalary) {
                viewSwitcher = vSwitcher;
                break;
            }
        }
        if (viewSwitcher == null) return;
        View parent = viewSwitcher.findViewById(R.id.dashboard_tail_parent);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with attachToRoot false so it takes the parent's layout params but is added
        // only by addView. Removing the parent's children first makes a repeated call replace the
        // old tail instead of stacking a second one.
        View view = layoutInflater.inflate(R.layout.salary_tail_alt,(ViewGroup) parent, false);
        TextView textView = (TextView) view.findViewById(R.id.salaryTailValue);
        textView.setText(salaryValue);
        ((ViewGroup) parent).removeAllViews();
        ((ViewGroup) parent).addView(view);
        // Each call starts another loop for this tile; handleCaching clears mHandler before
        // redrawing, so earlier loops do not add up.
        showGridTail(R.string.strSalary);
    }

    /**
     * Fills the tile tagged strVacation with the normal and emergency balances from vacation_tail,
     * then starts its flip loop, as makeSalaryTailItem does for salary.
     */
    private void makeVacationTail(String normalVac, String emergVac) {
        ViewSwitcher viewSwitcher = null;
        for(int i = 0; i < mGridView.getChildCount(); i++ ){
            ViewSwitcher vSwitcher = (ViewSwitcher) mGridView.getChildAt(i).findViewById(R.id.dashboard_switcher);
            int tag = (int) vSwitcher.getTag();
            if(tag == R.string.strVacation) {
                viewSwitcher = vSwitcher;
                break;
            }
        }
        if (viewSwitcher == null) return;
        View parent = viewSwitcher.findViewById(R.id.dashboard_tail_parent);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.vacation_tail,(ViewGroup) parent, false);
        TextView normalTextView = (TextView) view.findViewById(R.id.normalTailValue);
        normalTextView.setText(normalVac);
        TextView emergeTextView = (TextView) view.findViewById(R.id.emergeTailValue);
        emergeTextView.setText(emergVac);
        ((ViewGroup) parent).removeAllViews();
        ((ViewGroup) parent).addView(view);
        showGridTail(R.string.strVacation);
    }

    /**
     * Fills the tile tagged strPayments with the paid and unpaid totals from payment_tail_alt,
     * then starts its flip loop.
     */
    private void makePaymentTail(String paid, String unpaid) {
        ViewSwitcher viewSwitcher = null;
        for(int i = 0; i < mGridView.getChildCount(); i++ ){
            ViewSwitcher vSwitcher = (ViewSwitcher) mGridView.getChildAt(i).findViewById(R.id.dashboard_switcher);
            int tag = (int) vSwitcher.getTag();
            if(tag == R.string.strPayments) {
                viewSwitcher = vSwitcher;
                break;
            }
        }
        if (viewSwitcher == null) return;
        View parent = viewSwitcher.findViewById(R.id.dashboard_tail_parent);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.payment_tail_alt, (ViewGroup) parent, false);
        TextView textView1 = (TextView) view.findViewById(R.id.paidTailValue);
        textView1.setText(paid);
        TextView textView2 = (TextView) view.findViewById(R.id.unpaidTailValue);
        textView2.setText(unpaid);
        ((ViewGroup) parent).removeAllViews();
        ((ViewGroup) parent).addView(view);
        showGridTail(R.string.strPayments);
    }

    /**
     * Otto handler for VacationBalanceEvent. Only status 1 with a non-null list is used, and only
     * its first entry; an empty list throws in get(0), which the catch turns into a log line.
     * stopProgress runs in every case.
     */
    @Subscribe
    public void onBalanceLoaded(final VacationBalanceEvent vacationBalanceEvent) {
        if (vacationBalanceEvent.vacationBalanceResult.vacationBalance.objResult.OperationStatus == 1 &&
                vacationBalanceEvent.vacationBalanceResult.vacationBalance.objPay != null) {
            try {
                VacationBalance vacationBalance = vacationBalanceEvent.vacationBalanceResult.vacationBalance.objPay.get(0);
                onVacationBalanceLoaded(vacationBalance);
            } catch (Exception ex) {
                logError(ex.getMessage());
            }
        }
        stopProgress();
    }

    @Subscribe
    public void onPaymentsLoaded(final PaymentsListEvent paymentsListEvent) {
        // Progress stops before the result is checked. An empty list is only logged and leaves the
        // payments tile as it was.
        int op_stat = paymentsListEvent.paymentsResult.EmployeePaymentListResult.objResult.OperationStatus;
        stopProgress();
        if (op_stat == 1 && paymentsListEvent.paymentsResult.EmployeePaymentListResult.objPay != null) {
            PaymentsResult mPaymentsResult = paymentsListEvent.paymentsResult;
            if (mPaymentsResult.EmployeePaymentListResult.objPay.size() > 0) {
                onPaymentInfoLoaded(mPaymentsResult);
            } else {
                logError("onPaymentsLoaded Error");
            }
        }
    }

    @Subscribe
    public void onSalaryInfoLoaded(final SalaryInfoEvent salaryInfoEvent) {
        stopProgress();
        // Hands the parent salary object and the allowance and deduction list to the overload
        // below; any other status or a null list is only logged.
        if(salaryInfoEvent.salaryInfoResult.EmployeeSalaryInfoResult.objResult.OperationStatus == 1 && salaryInfoEvent.salaryInfoResult.EmployeeSalaryInfoResult.objPay != null){
            onSalaryInfoLoaded(salaryInfoEvent.salaryInfoResult.EmployeeSalaryInfoResult.objParent,salaryInfoEvent.salaryInfoResult.EmployeeSalaryInfoResult.objPay);
        } else {
            logError("onSalaryInfoLoaded Error");
        }
    }

    private void onVacationBalanceLoaded(VacationBalance vacationBalance) {
        String normal = vacationBalance.normalBalance;
        ((StaffApplication) getApplication()).getDashboardTail().normalVac = normal;
        String emergency = vacationBalance.emergencyBalance;
        ((StaffApplication) getApplication()).getDashboardTail().emergVac = emergency;
        makeVacationTail(normal, emergency);
    }

    /**
     * Net salary is the sum of allowance amounts minus the sum of deductions. For example,
     * allowances "5000" and "1200" with a deduction of "700" give 6200 - 700 = 5500.0, cached and
     * shown as "5500.0". An empty list gives "0.0", and a non-numeric amount makes
     * Float.parseFloat throw NumberFormatException, which is not caught here.
     */
    private void onSalaryInfoLoaded(SalaryInfo salaryInfo, List<AllowDeduction> allowDeductionList) {
        float totalDeserve = 0;
        float totalDiscount = 0;

        for (AllowDeduction allowDeduction : allowDeductionList) {
            if (allowDeduction.isAllownance) {
                totalDeserve += Float.parseFloat(allowDeduction.amount);
            } else {
                totalDiscount += Float.parseFloat(allowDeduction.amount);
            }
        }

        float totalNet = totalDeserve - totalDiscount;
        ((StaffApplication) getApplication()).getDashboardTail().salary = "" + totalNet;
        makeSalaryTailItem("" + totalNet);
    }

    /**
     * Splits expense amounts by isPaid. For example, paid "300" and "200" with unpaid "50" cache
     * "500.0" and "50.0", while the tile receives "500.0 " and "50.0 " with a trailing space.
     */
    private void onPaymentInfoLoaded(PaymentsResult mPaymentsResult) {
        List<PaymentInfo> paymentInfoList = mPaymentsResult.EmployeePaymentListResult.objPay;
        float paid = 0;
        float unpaid = 0;
        for (PaymentInfo paymentInfo : paymentInfoList) {
            if (paymentInfo.isPaid) {
                paid += Float.parseFloat(paymentInfo.expenseAmount);
            } else {
                unpaid += Float.parseFloat(paymentInfo.expenseAmount);
            }
        }
        ((StaffApplication) getApplication()).getDashboardTail().paid = "" + paid;
        ((StaffApplication) getApplication()).getDashboardTail().unpaid = "" + unpaid;
        makePaymentTail(paid+" " , unpaid+" ");
    }
    /**
     * Only requested when isTeacher is 0; otherwise the vacation tile never gets a tail.
     */
    private void getVacationBalance() {
        if(isTeacher == 0) {
            get_retrofit_api().getVacationBalance(mEmployeeNum, lang);
        }
    }
    private void getPaymentList(int year) {
        get_retrofit_api().getPaymentsList(mEmployeeNum, lang, year);
    }

    private void getSalaryInfoData(int year, int month) {
        // The API call takes month before year, the reverse of this method's parameters.
        get_retrofit_api().getSalaryInfo(mEmployeeNum, lang, month, year);
    }

    /**
     * Built with the activity, so it posts to that thread's looper. It is one queue for both flip
     * loops and cached redraws, so clearing it stops both.
     */
    Handler mHandler = new Handler();
    /**
     * The first call of an instance requests all figures from the API and marks both this
     * instance's flag and the application cache's flag. Each later call redraws only those tails
     * whose cached strings are non-empty.
     */
    private void handleCaching() {

        // Later visits redraw the tails from the cached values; the first one loads them from the API
        if(wasCalledBefore) {
            // Drops redraws and flip loops still pending from an earlier onStart, so each cached
            // tail is scheduled, and flipped by one loop, at most once.
            mHandler.removeCallbacksAndMessages(null);
            if(((StaffApplication) getApplication()).getDashboardTail().salary != null
                    && !TextUtils.isEmpty(((StaffApplication) getApplication()).getDashboardTail().salary)) {
                // Redrawn after 350 ms; the tile must be among the grid's children by then or
                // makeSalaryTailItem does nothing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makeSalaryTailItem(((StaffApplication) getApplication()).getDashboardTail().salary);
                    }
                }, 350);
            }
            if(((StaffApplication) getApplication()).getDashboardTail().paid != null
                    && !TextUtils.isEmpty(((StaffApplication) getApplication()).getDashboardTail().paid)
                    && ((StaffApplication) getApplication()).getDashboardTail().unpaid != null
                    && !TextUtils.isEmpty(((StaffApplication) getApplication()).getDashboardTail().unpaid)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makePaymentTail(((StaffApplication) getApplication()).getDashboardTail().paid,
                                ((StaffApplication) getApplication()).getDashboardTail().unpaid);
                    }
                }, 350);
            }
            if(isTeacher == 0
                    && ((StaffApplication) getApplication()).getDashboardTail().normalVac != null
                    && !TextUtils.isEmpty(((StaffApplication) getApplication()).getDashboardTail().normalVac)
                    && ((StaffApplication) getApplication()).getDashboardTail().emergVac != null
                    && !TextUtils.isEmpty(((StaffApplication) getApplication()).getDashboardTail().emergVac)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makeVacationTail(((StaffApplication) getApplication()).getDashboardTail().normalVac,
                                ((StaffApplication) getApplication()).getDashboardTail().emergVac);
                    }
                }, 350);
            }

        } else {
            // The current Hijri year from the application serves both salary and payments; salary
            // also uses the current Hijri month.
            int year = ((StaffApplication) getApplication()).getCurrentHijriYear();
            ((StaffApplication) getApplication()).getDashboardTail().wasCalledBefore = true;
            wasCalledBefore = true;
            getSalaryInfoData(year, ((StaffApplication) getApplication()).getCurrentHijriMonth());
            getPaymentList(year);
            getVacationBalance();
        }
    }




    public void checkPlayServicesAndStoreRegId() {
        if (checkPlayServices()) {
            mGcm = GoogleCloudMessaging.getInstance(Dashboard.this);
            String regId = getRegistrationId(Dashboard.this);
            Log.i(TAG, "GCM Registration ID found: " + !regId.isEmpty());
            // An empty id means none is stored or the app version changed, so registration runs on
            // a background thread; otherwise the stored id is sent to the server again on each
            // call.
            if (regId.equals("")) {
                Log.i(TAG, "GCM Registration in BK");
                registerInBackground(Dashboard.this);
            } else {
                sendRegToken(regId);
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK. Weather alerts will be disabled.");
            // Stores a null id together with the current app version.
            storeRegistrationId(Dashboard.this, null);
        }
    }

    /**
     * register does network I/O, so it runs in doInBackground. On success the token is sent and
     * then stored; on IOException nothing is stored, so the next checkPlayServicesAndStoreRegId
     * call tries again.
     */
    private void registerInBackground(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String msg;
                try {
                    if (mGcm == null) {
                        mGcm = GoogleCloudMessaging.getInstance(context);
                    }
                    String regId = mGcm.register(PROJECT_NUMBER);
                    msg = "Device registered";
                    logInfo(msg);
                    sendRegToken(regId);
                    storeRegistrationId(context, regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    logError("GCM Registeration error: " + msg);
                }
                return null;
            }
        }.execute(null, null, null);
    }

    private void sendRegToken(String regId) {
        get_retrofit_api().updateDeviceToken(mEmployeeNum, lang, regId);
    }

    /**
     * Returns the versionCode of this app's own package; a NameNotFoundException is rethrown as an
     * unchecked RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void storeRegistrationId(Context context, String regId) {
        KSUSharedPref.storeRegistrationId(context, regId, getAppVersion(context));
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A recoverable error shows the Play Services
     * dialog with request code 9000; any other error closes the activity with finish. Both cases
     * return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns "" when no id is stored or when the stored version differs; for example, an id
     * stored under version 3 while the app is at version 4 yields "", which triggers a new
     * registration.
     */
    private String getRegistrationId(Context context) {
        String registrationId = KSUSharedPref.getRegisterationId(context);
        if (registrationId.isEmpty()) {
            Log.i(TAG, "GCM Registration not found.");
            return "";
        }
        // A stored registration id is dropped once the app version has changed
        int registeredVersion = KSUSharedPref.getAppVersion(context);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }
}
