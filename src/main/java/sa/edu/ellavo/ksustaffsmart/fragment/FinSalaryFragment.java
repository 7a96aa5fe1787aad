/*
 * Shows a staff member's salary for one Hijri month. It requests the data for the selected month
 * and year, receives the reply as a SalaryInfoEvent on the Otto bus, and fills a three-page pager
 * plus allowance, deduction and net totals. onCreate reads the current month and year from
 * StaffApplication and sends the first request. The date picker later overwrites currentMonth and
 * currentYear and sends another. Replies are handled only while the fragment is registered on the
 * bus, between onResume and onPause, and each successful result is stored on the hosting
 * SalaryActivity before the totals are read back from it.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.activity.ClaimListActivity;
import sa.edu.ellavo.ksustaffsmart.activity.SalaryActivity;
import sa.edu.ellavo.ksustaffsmart.activity.SendClaimActivity;
import sa.edu.ellavo.ksustaffsmart.adapter.FinSalaryAdapter;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SalaryInfoEvent;
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class FinSalaryFragment extends BaseFragment{

    private FinSalaryAdapter finSalaryAdapter;

    private ViewPager viewPager;

    private KSUTextView totalDeserveTV ,totalDiscountTV , totalNetTV;
    /**
     * Stays true until the pager adapter is built; onLowMemory sets it back so the next successful
     * load rebuilds the adapter and pager.
     */
    private boolean isFirstCalled = true;
    /**
     * Both stay -1 until getDateInfo copies the current Hijri values in onCreate.
     */
    private int currentMonth = -1;
    private int currentYear = -1;
    private Button sendClaimBtn , claimListBtn;
    private ViewSwitcher mViewSwitcher;
    /**
     * Drops the adapter and pager references and re-arms isFirstCalled, so onSalaryInfoLoaded
     * rebuilds both instead of notifying a null adapter.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        finSalaryAdapter = null;
        viewPager = null;
        isFirstCalled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getSalaryInfoData so the first request carries the real month and year
        // instead of -1; it needs the fragment attached because it goes through getActivity().
        getDateInfo();
        logError("Year and Month" + currentYear + ", " + currentMonth);
        getSalaryInfoData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.alt_fragment_fin_salary, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.finSalaryPager);
        totalDeserveTV = (KSUTextView) view.findViewById(R.id.salaryTotalDeserveTv);
        totalNetTV = (KSUTextView) view.findViewById(R.id.salaryTotalNetTv);
        totalDiscountTV = (KSUTextView) view.findViewById(R.id.salaryTotalDiscountTv);
        sendClaimBtn = (Button) view.findViewById(R.id.sendClaimBtn);
        claimListBtn = (Button) view.findViewById(R.id.claimListBtn);

        sendClaimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SendClaimActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        claimListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClaimListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.main_content);
        // Runs after onCreate, so the label starts with the month and year that getDateInfo
        // stored.
        setUpDatePicker(view);
        return  view;
    }

    /**
     * Get the current year & month.
     */
  private void getDateInfo() {
        currentYear = (((StaffApplication)getActivity().getApplication()).currentHijriYear);
        currentMonth = (((StaffApplication)getActivity().getApplication()).getCurrentHijriMonth());

  }

    /**
     * The date row opens a DatePickerDialog; on confirm the chosen year and month replace the
     * stored ones, a new request is sent, and the label fades in as "month-year", for example
     * month 9 of 1445 gives "9-1445".
     */
    public void setUpDatePicker(final View view){
        final TextView mTextView = (TextView)view.findViewById(R.id.salaryDateTv);
        setTheCurrentTime(mTextView, currentYear, currentMonth);

        view.findViewById(R.id.finSalaryDateLayout ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View mView) {
                DatePickerDialog.NoticeDialogListener dialogListener = new DatePickerDialog.NoticeDialogListener() {

                    @Override
                    public void onDialogPositiveClick(DatePickerDialog dialog) {
                        currentYear = dialog.getYearValue();
                        currentMonth = dialog.getMonthValue();
                        // The reply arrives later through onSalaryInfoLoaded; the label below
                        // changes at once, before the data does.
                        getSalaryInfoData();
                        String message =  currentMonth+"-"+currentYear;
                        dialog.dismiss();
                        mTextView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                        mTextView.setText(message);

                    }

                    @Override
                    public void onDialogDismissed() {
                        view.setClickable(true);
                    }
                };

                DatePickerDialog datePickerDialogFragment = new DatePickerDialog(dialogListener,
                        false, true, false, -1, -1, -1  , getActivity());
                // The root view stays unclickable while the dialog is up, and onDialogDismissed
                // makes it clickable again.
                view.setClickable(false);
                datePickerDialogFragment.show(getFragmentManager(), "");
            }
        });
    }

    public void setTheCurrentTime(TextView dateView , int year , int month){
        // The leading space appears only in this first label; labels set from the picker have
        // none.
        dateView.setText(" "+month+"-"+year);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to onResume and undone in onPause, so a salary reply posted while
        // paused is not delivered to this fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * OperationStatus 1 with a non-null objPay shows child 1, the content; any other status or a
     * null objPay shows the empty state in child 0. Progress is stopped in both cases.
     */
    @Subscribe
    public void onSalaryInfoLoaded(SalaryInfoEvent event){
        stopProgress();

        // Reads through EmployeeSalaryInfoResult and objResult without null checks, so both must
        // be present in every event.
        int opt_stat = event.salaryInfoResult.EmployeeSalaryInfoResult
                .objResult.OperationStatus;
        if (opt_stat != 1 || event.salaryInfoResult.EmployeeSalaryInfoResult.objPay == null) {
            handleEmptyState(mViewSwitcher);
            mViewSwitcher.setDisplayedChild(0);
        }else{
            mViewSwitcher.setDisplayedChild(1);

            ((SalaryActivity)getActivity())
                    .setmSalaryInfoResult(event.salaryInfoResult);
            String[] PAGE_TITLES_IDS = new String[]{
                    getString(R.string.strAllowances),
                    getString(R.string.strPaymentInfo),
                    getString(R.string.strDeductions)};
            // The adapter is created once, and again after onLowMemory drops it. Later loads, such
            // as a new month from the picker, only notify it. Item 1 opens on the middle page,
            // payment info.
            if (isFirstCalled) {
                finSalaryAdapter = new FinSalaryAdapter(getChildFragmentManager(), PAGE_TITLES_IDS);
                // Looked up again because onLowMemory may have nulled the field.
                viewPager = (ViewPager) getView().findViewById(R.id.finSalaryPager);
                viewPager.setAdapter(finSalaryAdapter);
                isFirstCalled = false;
                viewPager.setCurrentItem(1);

            } else {
                finSalaryAdapter.notifyDataSetChanged();
            }
            updateViews(((SalaryActivity)getActivity()).getmSalaryInfoResult()
                    .EmployeeSalaryInfoResult.objPay);
        }
    }

    /**
     * Sums each amount string with Float.parseFloat: allowances go to totalDeserve, and all other
     * entries go to totalDiscount. For example, allowances "5000" and "1200" with a deduction
     * "300" give 6200.0, 300.0 and 5900.0. A non-numeric amount throws NumberFormatException.
     */
    private void updateViews(List<AllowDeduction> allowDeductionList){
        stopProgress();
        float totalDeserve = 0 ,totalDiscount = 0 ,totalNet = 0;
        for (AllowDeduction allowDeduction: allowDeductionList) {
            if (allowDeduction.isAllownance)
                totalDeserve+=Float.parseFloat(allowDeduction.amount);
            else
                totalDiscount+=Float.parseFloat(allowDeduction.amount);
        }
        totalNet = totalDeserve - totalDiscount;

        // Concatenation prints the float form, so a whole amount shows with ".0".
        totalDeserveTV.setText("" + totalDeserve);
        totalDiscountTV.setText("" + totalDiscount);
        totalNetTV.setText("" + totalNet);
    }


    /**
     * Sends nom and lang with the stored month and year; the progress started here stays on until
     * onSalaryInfoLoaded calls stopProgress.
     */
    private void getSalaryInfoData(){
        // call web service request to Get Request Data
        ((StaffApplication)getActivity().getApplication()).getMkKsuStaffService()
                .getSalaryInfo(nom, lang, currentMonth, currentYear);
        startProgress();
    }

}
