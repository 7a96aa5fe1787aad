/*
 * Shows one employee's payments for one year, split into a paid page and an unpaid page. onCreate
 * reads the current year from the app object's calendar and requests that year's list. The reply
 * arrives as a bus event in onPaymentsLoaded, which stores it in mPaymentsResult, builds the pager
 * and picks the opening page. The public accessors read mPaymentsResult, so they need a successful
 * load first. Picking another year in the dialog sends a new request, and the ViewSwitcher moves
 * between child 0 (before data and on empty results) and child 1 (the pager).
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.PaymentFragmentAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PaymentsListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PaymentsResult;
import sa.edu.ellavo.ksustaffsmart.data.PaymentInfo;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;

public class PaymentsActivity extends BaseActivity{

    private ViewSwitcher mViewSwitcher;
    private ViewPager mPaymentsPager;
    private PagerTabStrip mPagerTabs;
    private PaymentFragmentAdapter adapter;
    private PaymentsResult mPaymentsResult;
    /**
     * Year that is requested and shown; it starts from the calendar and is replaced by each year
     * picked in the dialog.
     */
    private int currentYear;
    private boolean isFirstCalled = true;

    private void getDateInfo() {
        // Element 0 of the returned array is taken as the year.
        currentYear = staffAppOBJ.getUmmalquraCurrentCalendar()[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored on recreation (a turn of the screen): they read data that is
        // fetched again below.
        super.onCreate(null);
        setContentView(R.layout.activity_payments);
        setUpKSUActionBar(getString(R.string.strPayments));
        getDateInfo();

        // The reply is handled in onPaymentsLoaded or PaymentError; offline, only the message is
        // shown and the switcher stays on child 0.
        if (isNetworkAvailable())
            getPaymentList(currentYear);
        else
            noInternetMsg();

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.main_content);
        mViewSwitcher.setDisplayedChild(0);
        setUpDatePicker();

    }

    /**
     * Called on every reply, empty ones included, so a fresh adapter always exists; position 0 is
     * the paid tab and position 1 the unpaid tab, in the order of the titles.
     */
    public void updateViews() {
        mPaymentsPager = (ViewPager) findViewById(R.id.paymentsPager);
        mPaymentsPager.setSaveEnabled(false); // its pages are not restored either (see onCreate)
        mPagerTabs = (PagerTabStrip) findViewById(R.id.paymentPagerTabs);

        adapter = new PaymentFragmentAdapter(getSupportFragmentManager(), new String[]{getString(R.string.strPaid), getString(R.string.strNotPaid)});
        mPaymentsPager.setAdapter(adapter);
        mViewSwitcher.setDisplayedChild(1);
    }

    /**
     * Opens the unpaid page (1) when no item is paid, otherwise the paid page (0): flags [false,
     * false] give page 1, [false, true] give page 0. It needs mPaymentsResult and mPaymentsPager
     * set, so it runs after updateViews.
     */
    private void ifIsPaidIsNull() {
        List<PaymentInfo> paymentInfoList = mPaymentsResult.EmployeePaymentListResult.objPay;
        ArrayList<Boolean> paymentFlagsList = new ArrayList();

        for (PaymentInfo item : paymentInfoList) {
            paymentFlagsList.add(item.isPaid);
        }
        if (!paymentFlagsList.contains(true))
            mPaymentsPager.setCurrentItem(1);
        else
            mPaymentsPager.setCurrentItem(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The sliding menu reacts only to drags that start at the screen margin, which leaves
        // horizontal swipes elsewhere to the pager.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    public void setUpDatePicker() {
        final TextView mSelectedYear = (TextView) findViewById(R.id.salaryDateTv);
        // The label holds the bare year because onClick parses it back with parseInt; trim removes
        // the leading space that onDialogPositiveClick adds.
        setTheCurrentTime(mSelectedYear, currentYear);

        final LinearLayout paymentDateLayout = (LinearLayout) findViewById(R.id.paymentDateLayout);

        if (paymentDateLayout != null) {
            paymentDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.NoticeDialogListener dialogListener = new DatePickerDialog.NoticeDialogListener() {
                        @Override
                        public void onDialogPositiveClick(DatePickerDialog dialog) {
                            // The new year is stored before the request so that the request and
                            // the label agree.
                            currentYear = dialog.getYearValue();
                            if (isNetworkAvailable())
                                getPaymentList(currentYear);
                            else
                                noInternetMsg();
                            String message = " " + currentYear;
                            dialog.dismiss();
                            mSelectedYear.startAnimation(AnimationUtils.loadAnimation(PaymentsActivity.this, R.anim.fade_in));
                            mSelectedYear.setText(message);
                        }

                        @Override
                        public void onDialogDismissed() {
                            // Reopens the row that was made unclickable when the dialog opened,
                            // which keeps a second tap from stacking a second dialog.
                            paymentDateLayout.setClickable(true);
                        }
                    };

                    int selectedYear = Integer.parseInt(mSelectedYear.getText().toString().trim());
                    DatePickerDialog datePickerDialogFragment = new DatePickerDialog(dialogListener, true, false, false, selectedYear, -1, -1, PaymentsActivity.this);
                    paymentDateLayout.setClickable(false);

                    datePickerDialogFragment.show(getSupportFragmentManager(), "");
                }
            });
        }
    }

    public void setTheCurrentTime(TextView dateView, int year) {
        dateView.setText("" + year);
    }

    private void getPaymentList(int year) {
        // The call returns before the reply; progress starts here and is stopped in
        // onPaymentsLoaded or PaymentError.
        staffAppOBJ.getMkKsuStaffService().getPaymentsList(mEmployeeNum, lang, year);
        startProgress();
    }

    public PaymentsResult getmPaymentsResult() {
        return mPaymentsResult;
    }

    @Subscribe
    public void onPaymentsLoaded(PaymentsListEvent paymentsListEvent) {
        int op_stat = paymentsListEvent.paymentsResult.EmployeePaymentListResult.objResult.getOperationStatus();

        stopProgress();
        // A status of 1 with a list counts as success. A non-empty list shows the pager with tabs;
        // an empty list, or a failure, hides the tabs and shows the empty state on child 0, and a
        // failure also logs the server message.
        if (op_stat == 1 && paymentsListEvent.paymentsResult.EmployeePaymentListResult.objPay != null) {
            mPaymentsResult = paymentsListEvent.paymentsResult;
            if (mPaymentsResult.EmployeePaymentListResult.objPay.size() > 0) {
                updateViews();
                mPagerTabs.setVisibility(View.VISIBLE);

                ifIsPaidIsNull();
            } else {
                updateViews();
                mPagerTabs.setVisibility(View.GONE);
                handleEmptyState(mViewSwitcher);
                mViewSwitcher.setDisplayedChild(0);
            }
        } else {
            updateViews();
            mPagerTabs.setVisibility(View.GONE);
            handleEmptyState(mViewSwitcher);
            mViewSwitcher.setDisplayedChild(0);
            Log.i("Payment_error", paymentsListEvent.paymentsResult.EmployeePaymentListResult.objResult.getMessage());
        }
    }

    @Subscribe
    public void PaymentError(FailureEvent error) {
        DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem),
                getString(R.string.ok), "", null, null).show();
        stopProgress();
    }

    /**
     * Keeps the stored items whose isPaid equals the argument, in their original order, in a new
     * list that is empty when none match.
     */
    public ArrayList<PaymentInfo> getPaymentsItems(boolean isPaid) {
        List<PaymentInfo> paymentInfoList = mPaymentsResult.EmployeePaymentListResult.objPay;
        ArrayList<PaymentInfo> paidList = new ArrayList<>();

        for (PaymentInfo paymentInfo : paymentInfoList) {
            if (paymentInfo.isPaid == isPaid) {
                paidList.add(paymentInfo);
            }
        }

        return paidList;
    }
}
