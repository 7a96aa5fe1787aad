/*
 * Shows a date picker made of up to three NumberPickers (year, month, day) inside a MaterialDialog
 * and hands the chosen values to a NoticeDialogListener. The constructor stores the listener, the
 * visibility flags and the initial values. When the dialog view is built, reshapeDatePicker
 * chooses the Hijri or Gregorian calendar, reads today's date from StaffApplication, and sets each
 * picker's range and starting value. onValueChange then keeps the day range matching the selected
 * year and month. On OK the listener reads the selection through the getters, so they must be
 * called while the pickers exist.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.activity.Alt_Salary;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.activity.PaymentsActivity;
import sa.edu.ellavo.ksustaffsmart.util.DateConverter;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class DatePickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener {
    private boolean mIsMonthVisible;
    private boolean mIsDayVisible;
    private NumberPicker mPkrYear;
    private NumberPicker mPkrDay;
    private NumberPicker mPkrMonth;
    private NoticeDialogListener mListener;
    /**
     * Employee start year in Hijri years, read from shared preferences; -1 means none, and the
     * year range then starts nine years before the current year.
     */
    private int empHijriStartYear;
    private StaffApplication staffApp;
    /**
     * Language code parsed from the hosting BaseActivity; when both calendars are supported, 0
     * selects Hijri and any other value selects Gregorian.
     */
    private int currentLan;
    private boolean supportHijriAndGregorian;

    String[] displayedMonths;
    /**
     * Today's month is used directly as a month-picker index in the range 0..11.
     */
    int mCurrentMonth;
    int mCurrentDay;
    int mCurrentYear;
    int minYear;
    /**
     * Initial values, where -1 means use today's value; initMonth is 1-based, unlike the month
     * picker.
     */
    int initYear;
    int initMonth;
    int initDay;
    Context context;

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DatePickerDialog datePickerDialog);
        void onDialogDismissed();
    }

    public DatePickerDialog() {
    }

    @SuppressLint("ValidFragment")
    public DatePickerDialog(NoticeDialogListener listener, boolean hijriAndGregorian, boolean isMonthVisible, boolean isDayVisible, int initYear, int initMonth, int initDay, Context context) {
        mListener = listener;
        mIsMonthVisible = isMonthVisible;
        mIsDayVisible = isDayVisible;
        supportHijriAndGregorian = hijriAndGregorian;

        this.initYear = initYear;
        this.initMonth = initMonth;
        this.initDay = initDay;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. on rotation) through the empty constructor, without the
        // listener and settings: closed, not shown.
        if (mListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The listener runs before any dismiss, so it can still read the getters
                        // while the pickers hold their values.
                        mListener.onDialogPositiveClick(DatePickerDialog.this);
                        String storedTag = getTag();
                        /* a tagged dialog is left open for its caller to dismiss */
                        if (TextUtils.isEmpty(storedTag)) {
                            dismiss();
                        }
                    }
                })
                .autoDismiss(false)
                .positiveText(R.string.strOK)
                .build();
    }

    private View createDialogView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.month_selection_dialog, null);
        mPkrYear = (NumberPicker) view.findViewById(R.id.pkrYear);
        mPkrYear.setOnValueChangedListener(this);

        mPkrMonth = (NumberPicker) view.findViewById(R.id.pkrMonth);
        mPkrMonth.setOnValueChangedListener(this);

        mPkrDay = (NumberPicker) view.findViewById(R.id.pkrDay);
        mPkrDay.setOnValueChangedListener(this);

        // Blocking descendant focus keeps the pickers' text fields from taking focus, so values
        // are chosen by scrolling rather than typing.
        mPkrYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPkrMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int monthVisibility = mIsMonthVisible ? View.VISIBLE : View.GONE;
        int dayVisibility = mIsDayVisible ? View.VISIBLE : View.GONE;

        mPkrMonth.setVisibility(monthVisibility);
        mPkrDay.setVisibility(dayVisibility);

        // These fields must be set before reshapeDatePicker, which reads them through
        // calenderControl and getDaysInSpecificMonth.
        staffApp = (StaffApplication) getActivity().getApplication();
        currentLan = Integer.valueOf(((BaseActivity) getActivity()).lang);
        empHijriStartYear = KSUSharedPref.getEmployeeStartWorkYear(getActivity());

        reshapeDatePicker();

        return view;
    }

    /**
     * Fills today's date, minYear and the month names for one calendar. For example, with no
     * stored start year and a current year of N, the minimum is N - 9.
     */
    private void calenderControl(boolean hijriCal) {
        if(hijriCal){
            int[] datePickerCal = staffApp.getUmmalquraCurrentCalendar();
            readCurrentDate(datePickerCal);
            minYear = (empHijriStartYear == -1 ? mCurrentYear - 9 : empHijriStartYear);
            if (context instanceof Alt_Salary)
                minYear = 1431;
            displayedMonths = getActivity().getResources().getStringArray(R.array.hijri_months);
        }else{
            int[] datePickerCal = staffApp.getGregorianCurrentCalendar();
            readCurrentDate(datePickerCal);
            // In the Gregorian branch the stored Hijri start year is converted before it is used
            // as the minimum.
            minYear = (empHijriStartYear == -1 ? mCurrentYear - 9 : DateConverter.hijriYearToGregorianYear(empHijriStartYear));
            displayedMonths = getActivity().getResources().getStringArray(R.array.gregorian_months);
        }
    }

    private void readCurrentDate(int[] datePickerCal) {
        mCurrentYear = datePickerCal[0];
        mCurrentMonth = datePickerCal[1];
        mCurrentDay = datePickerCal[2];
    }

    /**
     * Hijri is used when only Hijri is supported, or when the host is Alt_Salary or
     * PaymentsActivity; otherwise the language code decides.
     */
    private void reshapeDatePicker() {
        if (supportHijriAndGregorian) {
            if ((context instanceof Alt_Salary) || (context instanceof PaymentsActivity)) {
                calenderControl(true);
            } else {
                if (currentLan == 0) {
                    calenderControl(true);
                } else {
                    calenderControl(false);
                }
            }
        } else {
            calenderControl(true);
        }

        mPkrYear.setMinValue(minYear);
        // The upper bound is four years after the current year; for Alt_Salary it is lowered to
        // the current year itself.
        mPkrYear.setMaxValue(mCurrentYear + 4);
        if (context instanceof Alt_Salary)
            mPkrYear.setMaxValue(mCurrentYear);

        if(initYear == -1){
            mPkrYear.setValue(mCurrentYear);
        }else
            mPkrYear.setValue(initYear);

        if (mIsMonthVisible) {
            mPkrMonth.setDisplayedValues(displayedMonths);
            mPkrMonth.setMinValue(0);
            mPkrMonth.setMaxValue(11);

            if(initMonth == -1){
                /* Start with current month */
                mPkrMonth.setValue(mCurrentMonth);
            }else{
                // Converts the 1-based initMonth to a picker index, so initMonth 3 selects index
                // 2.
                mPkrMonth.setValue(initMonth - 1);
            }

            if (context instanceof Alt_Salary) {
                if (mPkrYear.getValue() == mCurrentYear) {
                    // In the current year, Alt_Salary offers only months before the current one.
                    // When the current month is index 0, the maximum stays 0 rather than becoming
                    // -1, which keeps the range valid.
                    if (mCurrentMonth == 0){
                        mPkrMonth.setMaxValue(mCurrentMonth);
                    }else{
                        mPkrMonth.setMaxValue(mCurrentMonth - 1);
                    }

                }
            }
        }

        if (mIsDayVisible) {
            mPkrDay.setMinValue(1);
            // The initial day range comes from today's year and month.
            mPkrDay.setMaxValue(getDaysInSpecificMonth(mCurrentYear, mCurrentMonth));

            if(initDay == -1)
                mPkrDay.setValue(mCurrentDay);
            else
                mPkrDay.setValue(initDay);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A year change recomputes the day count for the shown month. A month change recomputes it
        // for the shown year.
        switch (picker.getId()) {
            case R.id.pkrYear:
                /* if year changed then the max number of days in each month needed to be
                switched according to the new changing */
                int maxMonthDays = getDaysInSpecificMonth(newVal, mPkrMonth.getValue());
                mPkrDay.setMaxValue(maxMonthDays);

                if (context instanceof Alt_Salary) {
                    if (mPkrYear.getValue() == mCurrentYear) {
                        // For Alt_Salary, the current year allows months up to today's month
                        // index, and other years allow all twelve.
                        mPkrMonth.setMaxValue(mCurrentMonth);
                    } else{
                        mPkrMonth.setMaxValue(11);
                    }
                }
                break;
            case R.id.pkrMonth:
                int maxDay = getDaysInSpecificMonth(mPkrYear.getValue(), newVal);
                mPkrDay.setMaxValue(maxDay);
                break;
        }
    }

    /* Number of days in the given month of the calendar in use */
    private int getDaysInSpecificMonth(int year, int month) {
        // The calendar is chosen only from supportHijriAndGregorian and the language code.
        if (supportHijriAndGregorian) {
            if (currentLan == 0) {
                return staffApp.getHijriMonthDaysNumber(year, month);
            } else {
                return staffApp.getGregorianMonthDaysNumber(year, month);
            }
        } else {
            return staffApp.getHijriMonthDaysNumber(year, month);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both dismissal and cancellation notify the listener, so the caller can reset its state
        // whichever way the dialog closes.
        mListener.onDialogDismissed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mListener.onDialogDismissed();
    }

    /**
     * The getters return raw picker values, so the month is a zero-based index.
     */
    public int getDayValue() {
        return mPkrDay.getValue();
    }

    public int getMonthValue() {
        return mPkrMonth.getValue();
    }

    public int getYearValue() {
        return mPkrYear.getValue();
    }
}
