/*
 * Shows an employee's normal and emergency vacation balances. On first creation it requests them
 * from the API, and onBalanceLoaded receives the VacationBalanceEvent from the Otto bus and passes
 * the first payload entry through updateViews to setVacationValues. Both balances are kept as
 * strings in norm_bal and em_bal, so they survive a saved-state restore without a new request.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import retrofit.RetrofitError;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.VacationBalanceEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.VacationBalanceResult;
import sa.edu.ellavo.ksustaffsmart.data.VacationBalance;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

/**
 * Vacations Activity
 */
public class VacationsActivity extends BaseActivity {

    KSUTextView mNormalVacationTextView, mEmergVacationTextView;
    VacationBalance vacationBalance;

    private final String NORMAL_BALANCE_KEY = "norm_bal";
    private final String EMERGY_BALANCE_KEY = "em_bal";
    private String norm_bal = "";
    private String em_bal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacations);
        setUpKSUActionBar(getString(R.string.strVacation));
        initViews();
        // A restored instance reuses the saved balances instead of calling the API again.
        if (savedInstanceState != null) {
            norm_bal = savedInstanceState.getString(NORMAL_BALANCE_KEY);
            em_bal = savedInstanceState.getString(EMERGY_BALANCE_KEY);
            setVacationValues();
        } else {
            getVacationBalance();
        }
    }

    /**
     * Initialize Object
     */
    private void initViews() {
        mNormalVacationTextView = (KSUTextView) findViewById(R.id.normVacTV);
        mEmergVacationTextView = (KSUTextView) findViewById(R.id.emergVacTV);
    }

    /**
     * Do retrofit Call to get Vacation Balance
     */
    private void getVacationBalance() {
        // No value comes back here; the balances reach the screen only when onBalanceLoaded
        // handles the resulting bus event.
        get_retrofit_api().getVacationBalance(mEmployeeNum, lang);
    }

    /**
     * Update normal and emergency balances after receiving the results
     */
    private void updateViews(VacationBalanceResult result) {
        // Only the first payload entry is used; an empty list throws, and onBalanceLoaded catches
        // that.
        this.vacationBalance = result.vacationBalance.objPay.get(0);
        norm_bal = this.vacationBalance.normalBalance;
        em_bal = this.vacationBalance.emergencyBalance;
        setVacationValues();
    }

    /**
     * Set the values to represent the balances
     */
    private void setVacationValues() {
        // A null or empty balance shows "-", which covers keys missing from a restored bundle.
        if (!TextUtils.isEmpty(norm_bal))
            mNormalVacationTextView.setText(norm_bal);
        else
            mNormalVacationTextView.setText("-");
        if (!TextUtils.isEmpty(em_bal))
            mEmergVacationTextView.setText(em_bal);
        else
            mEmergVacationTextView.setText("-");
    }

    /**
     * On Network Errors
     */
    private void onError(RetrofitError error) {
        logError("Error" + error.getMessage());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mNormalVacationTextView = null;
        mEmergVacationTextView = null;
        // Unregistering stops this activity from receiving further bus events.
        BusProvider.getInstance().unregister(this);
        vacationBalance = null;
    }

    /**
     * Otto Bus , on Balance loaded from API
     */
    @Subscribe
    public void onBalanceLoaded(VacationBalanceEvent event) {
        // Views change only when a balance block exists and OperationStatus is 1; any other status
        // leaves the current text as it is.
        if (event.vacationBalanceResult.vacationBalance != null && event.vacationBalanceResult.vacationBalance.objResult.OperationStatus.intValue() == 1) {
            try {
                updateViews(event.vacationBalanceResult);
            } catch (Exception e) {
                logError(e.getMessage());
            }
        }
        // The progress indicator stops for every event, whether the update succeeded or not.
        stopProgress();
    }

    /**
     * Save Instances
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty balances are not saved, so getString returns null for them on restore.
        if (!TextUtils.isEmpty(norm_bal))
            outState.putString(NORMAL_BALANCE_KEY, norm_bal);
        if (!TextUtils.isEmpty(em_bal))
            outState.putString(EMERGY_BALANCE_KEY, em_bal);
    }
}
