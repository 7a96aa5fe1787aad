/*
 * Runs a two-mode document inquiry screen. In the first mode a document number, a source code and
 * a full date are required; in the second mode a logbook id and a year are required. Two radio
 * buttons in separate RadioGroups choose the mode and record it in TRANSACTION_USED. Each
 * selection enables one card, disables the other and clears the other mode's fields. The typed
 * source code is matched against a code list read from the launching Intent when the soft keyboard
 * hides. Search builds the date string, calls the staff service and shows a progress indicator.
 * The DocsInquiryEvent handler stops the progress and, on a valid result, opens
 * DocsInquiryResultActivity and resets the form.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DocsInquiryEvent;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiry;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiryCodes;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DocsCodesDialogFragment;
import sa.edu.ellavo.ksustaffsmart.util.DateConverter;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;
import sa.edu.ellavo.ksustaffsmart.view.LinearLayoutThatDetectsSoftKeyboard;

public class DocsInquiryActivity extends BaseActivity implements LinearLayoutThatDetectsSoftKeyboard.Listener {

    public static final String ARGS_TRANSACTION_RESPONSE = "transactions_response";
    public static final String ARGS_DOCUMENT_UNIT_WROTE_CODE = "wrote_unit_code";
    public static final String ARGS_TRANSACTION_No = "transactions_no";
    /**
     * Marker stored as the tag of mTransactionOppositeNameTV once a typed source code has matched
     * an entry in receivedCodesList; showDocsCodsDialog reads it.
     */
    public final String TAG_RIGHT_CODE = "right_wrote_code_tag";
    @SuppressWarnings("unused")
    private final String TAG = DocsInquiryActivity.class.getSimpleName();
    private final int TRANSACTION_FIRST_CHOICE = 0;
    private final int TRANSACTION_SECOND_CHOICE = 1;
    /**
     * Current mode, either TRANSACTION_FIRST_CHOICE or TRANSACTION_SECOND_CHOICE. It picks the
     * validation rules, the service call, the response branch and the fields to reset, so it must
     * not change between a search and its response.
     */
    private int TRANSACTION_USED = 0;
    /**
     * Month names indexed by the 0-based month held in monthForFirstDialog; filled in getDateInfo
     * according to lang.
     */
    String[] monthsArr;
    private DocsInquiry serviceResponse;
    /**
     * Date shown by the full picker. It seeds the picker and feeds search; search converts only
     * local copies, so these keep the displayed values.
     */
    private int yearForFirstDialog, monthForFirstDialog, dayForFirstDialog;
    private int yearForSecondDialog;
    private EditText mDocNoET, mLogBookIdET;
    public EditText mDocSourceET;
    public TextView mTransactionOppositeNameTV;
    private RelativeLayout mLayoutFirstDatePicker, mLayoutSecondDatePicker;
    private CardView mTransactionWithDateCV, mTransactionCV;
    private RadioGroup mFirstChoiceRG, mSecondChoiceRG;
    private RadioButton mFirstChoiceRB, mSecondChoiceRB;
    private ImageButton mShowAllCodesIB;
    private Button mSearchBTN;
    /**
     * Units code list, reloaded from the Intent extra in every onStart. onSoftKeyboardShown and
     * showDocsCodsDialog both read it, so it must be set before either runs.
     */
    private ArrayList<DocsInquiryCodes> receivedCodesList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        initViews();
        setUpKSUActionBar(getString(R.string.strEmpTransc));
        handleClickActions();
        // getDateInfo must run before both picker setups, because they display the year, month and
        // day fields and index monthsArr.
        getDateInfo();
        setUpFullDatePicker(mLayoutFirstDatePicker);
        setUpYearsDatePicker(mLayoutSecondDatePicker);
    }

    /**
     * Seeds both pickers with today's date. When lang is "0" it uses the Umm al-Qura calendar with
     * hijri_months; any other value uses the Gregorian calendar with gregorian_months. Element 1
     * of the calendar array is used directly as an index into monthsArr.
     */
    private void getDateInfo() {
        int[] TODAY_CAL;
        if (lang.equals("0")) {
            TODAY_CAL = staffAppOBJ.getUmmalquraCurrentCalendar();
            monthsArr = getResources().getStringArray(R.array.hijri_months);
        } else {
            TODAY_CAL = staffAppOBJ.getGregorianCurrentCalendar();
            monthsArr = getResources().getStringArray(R.array.gregorian_months);
        }

        yearForSecondDialog = yearForFirstDialog = TODAY_CAL[0];
        monthForFirstDialog = TODAY_CAL[1];
        dayForFirstDialog = TODAY_CAL[2];

    }

    /**
     * Reads the code list on every start, then reapplies the enabled state of the two cards from
     * TRANSACTION_USED. This keeps the cards consistent with the selected mode when the activity
     * becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        receivedCodesList = getIntent().getParcelableArrayListExtra("transactions_loaded_units_codes");
        if (TRANSACTION_USED == TRANSACTION_FIRST_CHOICE) {
            enableDisableView(mTransactionWithDateCV, true);
            enableDisableView(mTransactionCV, false);
        } else {
            enableDisableView(mTransactionWithDateCV, false);
            enableDisableView(mTransactionCV, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        mDocNoET = (EditText) findViewById(R.id.et_transc_no);
        mLogBookIdET = (EditText) findViewById(R.id.et_transc_no_);
        mDocSourceET = (EditText) findViewById(R.id.et_transc_code);
        mSearchBTN = (Button) findViewById(R.id.btn_transactions_search);
        mLayoutFirstDatePicker = (RelativeLayout) findViewById(R.id.transc_hijri_date_layout_first);
        mLayoutSecondDatePicker = (RelativeLayout) findViewById(R.id.transc_hijri_date_layout_second);
        mTransactionOppositeNameTV = (TextView) findViewById(R.id.tv_opposite_transaction_name);
        mFirstChoiceRG = (RadioGroup) findViewById(R.id.rg_transc_first_choice);
        mSecondChoiceRG = (RadioGroup) findViewById(R.id.rg_transc_second_choice);
        mFirstChoiceRB = (RadioButton) findViewById(R.id.rb_transc_first_choice);
        mSecondChoiceRB = (RadioButton) findViewById(R.id.rb_transc_second_choice);
        mTransactionCV = (CardView) findViewById(R.id.cardview_transc);
        mTransactionWithDateCV = (CardView) findViewById(R.id.cardview_transc_with_date);
        mShowAllCodesIB = (ImageButton) findViewById(R.id.ib_show_codes);

        // The root layout reports keyboard visibility changes to this activity through
        // onSoftKeyboardShown, which performs the source code lookup.
        final LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.main_content);
        mainLayout.setListener(this);
    }

    /**
     * Shows the current full date in the layout's salaryDateTv and opens a year, month and day
     * picker when the layout is tapped. A positive click stores the picked values and redraws the
     * text. The picker receives monthForFirstDialog + 1, while the stored field stays an index
     * into monthsArr.
     */
    private void setUpFullDatePicker(final View linearLayoutDatePickerView) {

        final TextView mTextView = (TextView) linearLayoutDatePickerView.findViewById(R.id.salaryDateTv);
        setCurrentSelectedDate(mTextView, yearForFirstDialog, monthForFirstDialog, dayForFirstDialog);
        linearLayoutDatePickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DatePickerDialog.NoticeDialogListener listener = new DatePickerDialog.NoticeDialogListener() {
                    @Override
                    public void onDialogPositiveClick(final DatePickerDialog dialog) {
                        yearForFirstDialog = dialog.getYearValue();
                        monthForFirstDialog = dialog.getMonthValue();
                        dayForFirstDialog = dialog.getDayValue();

                        setCurrentSelectedDate(mTextView, yearForFirstDialog, monthForFirstDialog, dayForFirstDialog);
                    }

                    @Override
                    public void onDialogDismissed() {
                        // Restores tapping on the layout after the dialog closes.
                        linearLayoutDatePickerView.setClickable(true);

                    }

                };

                final DatePickerDialog dlg = new DatePickerDialog(listener, true, true, true,
                        yearForFirstDialog, monthForFirstDialog + 1, dayForFirstDialog, DocsInquiryActivity.this);
                dlg.show(getSupportFragmentManager(), "");

            }
        });
    }

    /**
     * This Method is to open the second datePicker, which is a date picker for the
     * years.
     */
    public void setUpYearsDatePicker(final View linearLayoutDatePickerView) {
        // Only the year is shown; the -1 month and day tell setCurrentSelectedDate to print the
        // year alone.
        final TextView mTextView = (TextView) linearLayoutDatePickerView.findViewById(R.id.salaryDateTv);
        setCurrentSelectedDate(mTextView, yearForSecondDialog, -1, -1);
        linearLayoutDatePickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final DatePickerDialog.NoticeDialogListener dialogListener = new DatePickerDialog.NoticeDialogListener() {
                    @Override
                    public void onDialogPositiveClick(final DatePickerDialog dialog) {
                        yearForSecondDialog = dialog.getYearValue();
                        setCurrentSelectedDate(mTextView, yearForSecondDialog, -1, -1);
                    }

                    @Override
                    public void onDialogDismissed() {
                        linearLayoutDatePickerView.setClickable(true);

                    }
                };
                final DatePickerDialog datePickerDialogFragment = new DatePickerDialog(dialogListener, true,
                        false, false, yearForSecondDialog, -1, -1, DocsInquiryActivity.this);
                // Blocks repeated taps while the dialog is open; onDialogDismissed turns them back
                // on.
                linearLayoutDatePickerView.setClickable(false);
                datePickerDialogFragment.show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * A month or day of -1 prints just the year. Otherwise it prints day-monthName-year; for
     * example day 5, month 2 and year 1445 give "5-" + monthsArr[2] + "-1445". The slide-in
     * animation restarts on every update.
     */
    public void setCurrentSelectedDate(final TextView dateView, final int year, final int month, final int day) {
        final Animation slideInLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        dateView.startAnimation(slideInLeftAnimation);
        if (month == -1 || day == -1)
            dateView.setText(String.valueOf(year));
        else {
            final String monthName = monthsArr[month];
            dateView.setText(String.valueOf(day + "-" + monthName + "-" + year));
        }
    }

    @Override
    public void onSoftKeyboardShown(final boolean isShowing) {

        // The lookup runs only when the keyboard hides. While it is showing the method returns
        // unchanged. A hidden keyboard with an empty code clears the name. A hidden keyboard with
        // a code searches receivedCodesList.
        final String wroteLocation = mDocSourceET.getText().toString().trim();
        String oppositeDocName = "";
        if (isShowing || TextUtils.isEmpty(wroteLocation)) {
            if (!isShowing && TextUtils.isEmpty(wroteLocation)) {
                mTransactionOppositeNameTV.setText("");
            } else
                return;
        } else if (!TextUtils.isEmpty(wroteLocation)) {
            for (final DocsInquiryCodes item : receivedCodesList) {
                // Compares trimmed codes on both sides and keeps the first match.
                if (item.externalUnitCode.trim().equals(wroteLocation)) {
                    oppositeDocName = item.externalUnitName;
                    break;
                }
            }
            // A found name is shown in gray and marks the tag. If no name is found, a red "no
            // source" message is shown instead.
            if (!TextUtils.isEmpty(oppositeDocName)) {
                mTransactionOppositeNameTV.setText(oppositeDocName);
                mTransactionOppositeNameTV.setTextColor(Color.GRAY);
                mTransactionOppositeNameTV.setTag(TAG_RIGHT_CODE);
            } else {
                mTransactionOppositeNameTV.setText(getString(R.string.str_no_src));
                mTransactionOppositeNameTV.setTextColor(Color.RED);
            }

        }

    }

    /**
     * Each radio button sits in its own RadioGroup, so the groups cannot exclude each other. Each
     * checked handler clears the other group by hand.
     */
    private void handleClickActions() {
        mFirstChoiceRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                fistRGSelected(isChecked);
            }
        });

        mSecondChoiceRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                secondRGSelected(isChecked);

            }
        });
        mSearchBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onSearchButtonClicked();
            }
        });
        mShowAllCodesIB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onShowCodesIBClicked();
            }
        });
    }

    /**
     * Only the checked event acts; the unchecked event that clearCheck fires on the other button
     * is ignored by that button's handler.
     */
    private void fistRGSelected(final boolean isChecked) {
        if (isChecked) {
            TRANSACTION_USED = TRANSACTION_FIRST_CHOICE;
            mSecondChoiceRG.clearCheck();
            enableDisableView(mTransactionWithDateCV, true);
            enableDisableView(mTransactionCV, false);
            mLogBookIdET.setText("");
        }
    }

    /**
     * Switching to the second mode clears every first-mode input, including the looked-up name, so
     * stale values are not validated later.
     */
    private void secondRGSelected(final boolean isChecked) {
        if (isChecked) {
            mFirstChoiceRG.clearCheck();
            TRANSACTION_USED = TRANSACTION_SECOND_CHOICE;
            enableDisableView(mTransactionWithDateCV, false);
            enableDisableView(mTransactionCV, true);
            mDocNoET.setText("");
            mDocSourceET.setText("");
            mTransactionOppositeNameTV.setText("");
        }
    }

    private void onShowCodesIBClicked() {
        showDocsCodsDialog();
    }

    private void showDocsCodsDialog() {
        // The bundle is sized to the list length, which throws if receivedCodesList is null.
        final Bundle args = new Bundle(receivedCodesList.size());
        args.putParcelableArrayList("transactions_loaded_units_codes", receivedCodesList);
        final Object recordedTag = mTransactionOppositeNameTV.getTag();
        // The typed code goes to the dialog only after a successful lookup has set TAG_RIGHT_CODE.
        if (recordedTag != null && recordedTag.toString().equals(TAG_RIGHT_CODE))
            args.putString(ARGS_DOCUMENT_UNIT_WROTE_CODE, mDocSourceET.getText().toString().trim());
        final DocsCodesDialogFragment docsFragment = DocsCodesDialogFragment.newInstance();
        docsFragment.setArguments(args);
        docsFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Any exception from search shows the server problem alert. This includes Integer.parseInt
     * failing on a converted date and any failure raised by the service call.
     */
    private void onSearchButtonClicked() {
        try {
            search();
        } catch (final Exception e) {
            DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem), getString(R.string.ok), "", null, null).show();
        }
    }

    private void search() {

        switch (TRANSACTION_USED) {
            case TRANSACTION_FIRST_CHOICE:
                if (fieldsFillingIsValid()) {

                    final String transactionNo = mDocNoET.getText().toString();
                    final String transactionCode = mDocSourceET.getText().toString().trim();

                    // When lang is "1", the date is sent as Hijri. A year below 2000 is taken to
                    // be Hijri and first goes through toGregorian. The converted values go into
                    // local copies; the picker fields keep the date shown for the next search.
                    int year = yearForFirstDialog, month = monthForFirstDialog, day = dayForFirstDialog;
                    if (lang.equals("1")) {
                        if (year < 2000) {
                            final String[] convertedGregorian = DateConverter
                                    .toGregorian(year, month);
                            year = Integer.parseInt(convertedGregorian[0]);
                            month = Integer.parseInt(convertedGregorian[1]);
                        }

                        final int[] convertedHijriDate = DateConverter.toHijri(year, month, day);
                        year = convertedHijriDate[0];
                        month = convertedHijriDate[1];
                        day = convertedHijriDate[2];
                    }

                    // Month is stored 0-based, so it is shifted by one. Month and day are
                    // zero-padded to two digits; for example year 1445, month 2 and day 5 give
                    // "1445/03/05".
                    final String handledMonth = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);
                    final String handledDay = day < 10 ? "0" + day : "" + day;
                    final String transactionDate = year + "/" + handledMonth + "/" + handledDay;

                    // The progress indicator started here is stopped in
                    // onTransactionsResultLoaded.
                    startProgress();
                    staffAppOBJ.getMkKsuStaffService().getTransactionsWithDate(transactionNo, transactionDate, transactionCode, lang + "");
                }
                break;

            case TRANSACTION_SECOND_CHOICE:
                if (fieldsFillingIsValid()) {

                    final String transactionNo = mLogBookIdET.getText().toString().trim();
                    // As above, when lang is "1" a year below 2000 is first converted with
                    // toGregorian. Only the year is kept, in a local copy.
                    int year = yearForSecondDialog;
                    if (lang.equals("1") && year < 2000) {
                        final String[] convertedGregorian = DateConverter
                                .toGregorian(year, monthForFirstDialog);
                        year = Integer.parseInt(convertedGregorian[0]);
                    }
                    if (lang.equals("1"))
                        year = DateConverter.toHijri(year, 0, 1)[0];

                    final String selectedYear = String.valueOf(year).trim();
                    startProgress();
                    staffAppOBJ.getMkKsuStaffService().getTransactions(transactionNo, selectedYear + "", lang + "");
                }
                break;
        }
    }

    /**
     * Recursively sets the enabled state on a view and all its descendants. A RadioGroup is
     * skipped together with all its children, so any radio choices inside a card stay in their
     * current state.
     */
    private void enableDisableView(final View view, final boolean enabled) {

        if (view instanceof RadioGroup)
            return;
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {

            final ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * In the first mode only the first empty field gets an error, checked in the order document
     * number, source code, then looked-up name. Because the name is a TextView, its error is shown
     * on mDocSourceET. The name is empty until the keyboard hides after a code is typed. The
     * second mode checks only the logbook id. matches("") is true only for an empty string.
     */
    private boolean fieldsFillingIsValid() {

        boolean isValid = true;
        if (TRANSACTION_USED == TRANSACTION_FIRST_CHOICE) {
            if (mDocNoET.getText().toString().matches("")
                    || mDocSourceET.getText().toString().trim().matches("")
                    || mTransactionOppositeNameTV.getText().toString().matches("")) {
                if (mDocNoET.getText().toString().matches("")) {
                    showError(mDocNoET, getString(R.string.error_doc_id));
                    isValid = false;
                } else if (mDocSourceET.getText().toString().trim().matches("")) {
                    showError(mDocSourceET, getString(R.string.error_doc_source_id));
                    isValid = false;
                } else if (mTransactionOppositeNameTV.getText().toString().matches("")) {
                    showError(mDocSourceET, getString(R.string.error_no_opposite_doc_name));
                    isValid = false;
                } else
                    isValid = false;
            }

        } else {
            if (mLogBookIdET.getText().toString().matches("")) {
                showError(mLogBookIdET, getString(R.string.error_logbook_id));
                isValid = false;
            }
        }
        return isValid;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onTransactionsResultLoaded(final DocsInquiryEvent jsonResponse) {
        stopProgress();
        LogUtils.fireLog("v", TAG + "Response", jsonResponse + "");
        // The branch follows TRANSACTION_USED when the event arrives, not when the request was
        // sent. An invalid result shows the no-result alert and keeps the form as it is.
        if (TRANSACTION_USED == TRANSACTION_FIRST_CHOICE) {
            if (jsonResponse.transactionsResult.transactionsResponseWithDate.isValid()) {
                serviceResponse = jsonResponse.transactionsResult.transactionsResponseWithDate.objParent;
                startDocsInquiryResultsActivity();
            } else
                toastError();
        } else {
            if (jsonResponse.transactionsResult.transactionsResponse.isValid()) {
                serviceResponse = jsonResponse.transactionsResult.transactionsResponse.objParent;
                startDocsInquiryResultsActivity();
            } else
                toastError();
        }


    }

    /**
     * Field values are read into the Intent before resetActivity clears them, so the order of
     * these steps matters. The extra "transactions_come_from_menu" is added only when menu is
     * null.
     */
    private void startDocsInquiryResultsActivity() {
        final Intent resultIntent = new Intent(DocsInquiryActivity.this, DocsInquiryResultActivity.class);
        resultIntent.putExtra(ARGS_TRANSACTION_RESPONSE, serviceResponse);
        if (TRANSACTION_USED == TRANSACTION_FIRST_CHOICE)
            resultIntent.putExtra(ARGS_TRANSACTION_No, mDocNoET.getText().toString().trim());
        else
            resultIntent.putExtra(ARGS_TRANSACTION_No, mLogBookIdET.getText().toString().trim());
        if (menu == null)
            resultIntent.putExtra("transactions_come_from_menu", true);
        startActivity(resultIntent);
        resetActivity();
    }

    /**
     * Clears the inputs of the mode just used. Checking the first radio button then runs
     * fistRGSelected through its listener, which returns the screen to the first mode with the
     * date card enabled.
     */
    private void resetActivity() {
        if (TRANSACTION_USED == TRANSACTION_FIRST_CHOICE) {
            mDocNoET.setText("");
            mDocSourceET.setText("");
            mTransactionOppositeNameTV.setText("");
        } else {
            mLogBookIdET.setText("");
        }
        mSecondChoiceRG.clearCheck();
        mFirstChoiceRB.setChecked(true);
    }

    private void toastError() {
        LogUtils.fireLog("v", TAG + " Wrong", "wrong data fields");
        DialogsHelper.getAlert(this, "", getString(R.string.no_result_found), getString(R.string.ok), "", null, null).show();
    }

    private void showError(final EditText editText, final String errorMSG) {
        editText.setError(errorMSG);
    }
}
