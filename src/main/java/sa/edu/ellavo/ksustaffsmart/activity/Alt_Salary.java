/*
 * Shows an employee's pay breakdown for one month and lets the user pick another month. onCreate
 * reads the current year and month from the application object, binds the views and the date
 * picker, then requests that month's salary while a progress indicator runs. The answer arrives as
 * an Otto SalaryInfoEvent. A valid answer is stored in mSalaryInfoResult, feeds a three-page
 * ViewPager through FinSalaryAdapter and fills the allowance, deduction and net totals; an invalid
 * one switches to the empty state. Picking a month in the dialog updates currentYear and
 * currentMonth and sends the request again.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.FinSalaryAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SalaryInfoEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SalaryInfoResult;
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;
import sa.edu.ellavo.ksustaffsmart.util.DateConverter;
import sa.edu.ellavo.ksustaffsmart.util.NumberUtils;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class Alt_Salary extends BaseActivity {

    /**
     * Static, so it is shared by every instance. getDateInfo resets it to 0, and only the value 1
     * makes getSalaryInfoData convert the date with DateConverter.toHijri before sending.
     */
    public static int currentLan;
    /**
     * Holds the latest valid result; it is set only from onSalaryInfoLoaded and read by
     * getSalaryItems and the totals.
     */
    protected SalaryInfoResult mSalaryInfoResult;
    private KSUTextView totalDeserveTV;
    private KSUTextView totalDiscountTV;
    private KSUTextView totalNetTV;
    private ViewPager viewPager;
    /**
     * True until the first valid result creates and attaches the pager adapter; later valid
     * results reuse that adapter.
     */
    private boolean isFirstCalled = true;
    /**
     * Treated as a zero-based month index: setTheCurrentTime reads monthsArray[currentMonth], and
     * the request sends currentMonth + 1. getDateInfo replaces the -1 defaults before any view
     * uses them.
     */
    private int currentMonth = -1;
    private int currentYear = -1;
    private String[] monthsArray;
    TextView tvDate;
    private View mClaimBar;
    private Button sendClaimBtn;
    private Button claimListBtn;
    private FinSalaryAdapter finSalaryAdapter;
    /**
     * Child 0 shows the empty state and child 1 the salary content.
     */
    private ViewSwitcher mViewSwitcher;
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored on recreation (a turn of the screen): they read data that is
        // fetched again below.
        super.onCreate(null);
        setContentView(R.layout.activity_alt__salary2);
        setUpKSUActionBar(getString(R.string.strSalary));
        setupProgress();
        flag = true;
        // Must run before onCreateView, because setUpDatePicker labels the date at once with
        // monthsArray[currentMonth]; with monthsArray still null that would throw.
        getDateInfo();
        onCreateView(findViewById(R.id.mainContent));
        if (isNetworkAvailable()) {
            getSalaryInfoData();
        } else {
            noInternetMsg();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // TOUCHMODE_MARGIN lets the sliding menu open only with a swipe from the screen edge,
        // which leaves swipes across the content to the salary pages.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    public SalaryInfoResult getmSalaryInfoResult() {
        return mSalaryInfoResult;
    }

    /**
     * Filters the stored pay items by their isAllownance flag (true gives allowances, false gives
     * deductions) and keeps their order. It reads mSalaryInfoResult without a null check, so it
     * only works after onSalaryInfoLoaded has stored a valid result.
     */
    public ArrayList<AllowDeduction> getSalaryItems(boolean isAllowance) {
        List<AllowDeduction> allowDeductions = mSalaryInfoResult.EmployeeSalaryInfoResult.objPay;
        ArrayList<AllowDeduction> allowDeductionArrayList = new ArrayList<>();
        for (AllowDeduction allowDeduction : allowDeductions) {
            if (allowDeduction.isAllownance == isAllowance)
                allowDeductionArrayList.add(allowDeduction);
        }
        return allowDeductionArrayList;
    }

    public void setmSalaryInfoResult(SalaryInfoResult mSalaryInfoResult) {
        this.mSalaryInfoResult = mSalaryInfoResult;
    }

    private void getDateInfo() {
        currentLan = 0;
        // Element 0 is taken as the year and element 1 as the month index.
        int TODAY_CAL[] = staffAppOBJ.getUmmalquraCurrentCalendar();
        monthsArray = getResources().getStringArray(R.array.hijri_months);
        currentYear = TODAY_CAL[0];
        currentMonth = TODAY_CAL[1];
    }

    public void setUpDatePicker(View view) {

        // Labels the field with the month that is already selected, before any click.
        setTheCurrentTime(tvDate);
        view.findViewById(R.id.finSalaryDateLayout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View mView) {

                        DatePickerDialog.NoticeDialogListener dialogListener = new DatePickerDialog.NoticeDialogListener() {

                            @Override
                            public void onDialogPositiveClick(
                                    DatePickerDialog dialog) {

                                // The picked values replace the current ones before the request is
                                // sent, because getSalaryInfoData reads currentYear and
                                // currentMonth.
                                currentYear = dialog.getYearValue();
                                currentMonth = dialog.getMonthValue();

                                if (isNetworkAvailable()) {

                                    getSalaryInfoData();
                                } else {

                                    noInternetMsg();
                                }
                                dialog.dismiss();
                                // Relabels even when there is no network and no request was sent.
                                setTheCurrentTime(tvDate);

                            }

                            @Override
                            public void onDialogDismissed() {
                                // User cancelled the dialog
                                view.setClickable(true);
                            }
                        };

                        // Create an instance of the dialog fragment and show
                        // it
                        DatePickerDialog datePickerDialogFragment = new DatePickerDialog(
                                dialogListener, true, true, false, currentYear,
                                currentMonth + 1, -1, Alt_Salary.this);
                        // Blocks clicks on the root view passed to setUpDatePicker, not on the
                        // date field, while the dialog is open; only onDialogDismissed makes it
                        // clickable again.
                        view.setClickable(false);
                        datePickerDialogFragment.show(getSupportFragmentManager(),
                                "");

                    }
                });

    }

    public void setTheCurrentTime(TextView dateView) {
        dateView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        String monthName;

        // An out-of-range currentMonth, such as the -1 default, throws
        // ArrayIndexOutOfBoundsException here. The text comes out as a space, the month name, " -
        // " and the year.
        monthName = monthsArray[currentMonth];
        dateView.setText(" " + monthName + " - " + currentYear);
    }

    public void onCreateView(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.finSalaryPager);
        this.viewPager.setSaveEnabled(false); // its pages are not restored either (see onCreate)

        // Salary info
        this.tvDate = (TextView) view.findViewById(R.id.salaryDateTv);

        this.totalDeserveTV = (KSUTextView) view
                .findViewById(R.id.salaryTotalDeserveTv);
        this.totalNetTV = (KSUTextView) view.findViewById(R.id.salaryTotalNetTv);
        this.totalDiscountTV = (KSUTextView) view
                .findViewById(R.id.salaryTotalDiscountTv);

        this.mClaimBar = view.findViewById(R.id.claimBar);

        this.sendClaimBtn = (Button) view.findViewById(R.id.sendClaimBtn);
        this.claimListBtn = (Button) view.findViewById(R.id.claimListBtn);

        sendClaimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Alt_Salary.this, SendClaimActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The network is checked at click time; when offline, noInternetMsg is shown
                // instead of opening the claim screen.
                if (isNetworkAvailable())
                    startActivity(intent);
                else
                    noInternetMsg();
            }
        });

        claimListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Alt_Salary.this, ClaimListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                if (isNetworkAvailable())
                    startActivity(intent);
                else
                    noInternetMsg();
            }
        });

        mViewSwitcher = (ViewSwitcher) view
                .findViewById(R.id.main_content);
        // Wired last, because setUpDatePicker writes to tvDate, which is bound above.
        setUpDatePicker(view);
    }


    /* #################### */
    /* #################### */
    /* #### OTTO EVENTS #### */
    /* #################### */
    /* #################### */

    @Subscribe
    public void onSalaryInfoLoaded(SalaryInfoEvent event) {
        // Progress stops for both valid and invalid results.
        stopProgress();

        if (event.salaryInfoResult.EmployeeSalaryInfoResult.isValid()) {
            mViewSwitcher.setDisplayedChild(1);
            setmSalaryInfoResult(event.salaryInfoResult);
            String[] PAGE_TITLES_IDS = {getString(R.string.strAllowances),
                    getString(R.string.strPaymentInfo),
                    getString(R.string.strDeductions)};
            // The first valid result creates the adapter with three titles, in the order
            // allowances, payment info, deductions. Later results refresh the totals and notify
            // the existing adapter instead.
            if (isFirstCalled) {
                finSalaryAdapter = new FinSalaryAdapter(getSupportFragmentManager(), PAGE_TITLES_IDS);
                viewPager.setAdapter(finSalaryAdapter);
                viewPager.setVisibility(View.VISIBLE);
                isFirstCalled = false;
            } else if (event.salaryInfoResult.EmployeeSalaryInfoResult.isValid()) {
                viewPager.setVisibility(View.VISIBLE);
                updateViews(getmSalaryInfoResult().EmployeeSalaryInfoResult.objPay);
                finSalaryAdapter.notifyDataSetChanged();
            }
            // Index 1 is the middle page, the one titled payment info.
            viewPager.setCurrentItem(1);
            // Recomputes the three totals from objPay of the result that was just stored.
            updateViews(getmSalaryInfoResult().EmployeeSalaryInfoResult.objPay);
        } else {
            event.salaryInfoResult.EmployeeSalaryInfoResult.objResult
                    .getMessage();
            // Child 0 holds the empty state prepared by handleEmptyState. The pager is hidden and
            // kept from taking clicks or focus, so content from an earlier month is no longer
            // reachable.
            handleEmptyState(mViewSwitcher);
            mViewSwitcher.setDisplayedChild(0);
            mViewSwitcher.setEnabled(false);
            mViewSwitcher.setFocusable(false);
            mViewSwitcher.setClickable(false);
            mViewSwitcher.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            viewPager.setVisibility(View.GONE);
            viewPager.setClickable(false);
            viewPager.setEnabled(false);
            viewPager.setFocusable(false);
            viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        }

    }

    @Subscribe
    public void SalaryError(FailureEvent error) {
        // FailureEvent does not say which request failed, so any failure posted while this handler
        // is subscribed shows the server-problem alert and stops the progress indicator.
        DialogsHelper
                .getAlert(Alt_Salary.this, "", getString(R.string.str_server_problem),
                        getString(R.string.ok), "", null, null).show();
        stopProgress();
    }

    /**
     * Sums the amount strings parsed as float: allowances go to the deserve total, every other
     * item goes to the discount total, and net is their difference. Example: allowances 5000 and
     * 750.5 with a deduction of 450 give 5750.5, 450 and 5300.5, each printed with 2 as the place
     * count. A non-numeric amount makes parseFloat throw NumberFormatException, and the labels are
     * not updated.
     */
    private void updateViews(List<AllowDeduction> allowDeductionList) {
        stopProgress();

        float totalDeserve = 0f, totalDiscount = 0f;
        for (AllowDeduction allowDeduction : allowDeductionList) {
            if (allowDeduction.isAllownance)
                totalDeserve += Float.parseFloat(allowDeduction.amount);
            else
                totalDiscount += Float.parseFloat(allowDeduction.amount);
        }
        float totalNet = totalDeserve - totalDiscount;

        totalDeserveTV.setText(NumberUtils.roundAndPrint(totalDeserve, 2));
        totalDiscountTV.setText(NumberUtils.roundAndPrint(totalDiscount, 2));
        totalNetTV.setText(NumberUtils.roundAndPrint(totalNet, 2));

    }

    /**
     * Requests the month held in currentYear and currentMonth. The progress started here is
     * stopped by onSalaryInfoLoaded, SalaryError or updateViews.
     */
    private void getSalaryInfoData() {
        int yearToSendToBackend = currentYear;
        int monthToSendToBackend = currentMonth;
        flag = false;
        // getDateInfo leaves currentLan at 0, so unless other code changes this static field the
        // conversion is skipped and the selected values are sent unchanged.
        if (currentLan == 1) {
            int[] hijriDate = DateConverter.toHijri(currentYear, currentMonth,
                    -1);
            yearToSendToBackend = hijriDate[0];
            monthToSendToBackend = hijriDate[1];
        }
        // The + 1 turns the zero-based index into the month number sent; for example, index 8 is
        // sent as 9.
        staffAppOBJ
                .getMkKsuStaffService()
                .getSalaryInfo(mEmployeeNum, lang,
                        monthToSendToBackend + 1,
                        yearToSendToBackend);
        startProgress();
    }

    /**
     * Only toggles the visibility of the claim bar bound in onCreateView, so it must not be called
     * before onCreateView has run.
     */
    public void showClaimBar() {
        mClaimBar.setVisibility(View.VISIBLE);
    }

    public void hideClaimBar() {
        mClaimBar.setVisibility(View.GONE);
    }
}
