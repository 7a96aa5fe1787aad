/*
 * Shows a search dialog for requests, built from a custom layout, whose fields fill and read the
 * search object it shares with the hosting RequestsActivity. A service name can be completed from
 * the activity's service lists by typing and pressing Enter or Done, or picked from a
 * DelegationServicesDialog. Start and end dates come from a DatePickerDialog and are kept as
 * month-day-year strings in the tag of each date TextView. The search button checks the inputs,
 * writes them into the shared object and hands it to the OnClickSearchListner before closing; the
 * empty button clears both the object and the views. Every step casts the host activity to
 * RequestsActivity, so it must be one.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.Helper.DateTimeHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.RequestsActivity;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RquestInput;
import sa.edu.ellavo.ksustaffsmart.data.Service;

/**
 * Serves as click, editor and service-selection listener for its own views and for the nested
 * service dialog, so all those callbacks come back into this instance.
 */
public class RequestSearchDialog extends DialogFragment implements View.OnClickListener, DelegationServicesDialog.OnSelectingServiceNameListner, TextView.OnEditorActionListener {

    private OnClickSearchListner mOnClickSearchListner;

    private EditText edtService, edtSender, edtRequestCode;
    private RelativeLayout layoutDatePickerFrom, layoutDatePickerTo;
    private TextView tvHijriStartDate, tvHijriEndDate;
    private Button btnRequestBack, btnRequestEmpty, btnRequestSearch;

    /**
     * Only undo in this class sets it, to true, and search passes it to the listener along with
     * the search object.
     */
    boolean searchForAll = false;

    ImageView ivServiceSearch;
    /**
     * Same object as the activity's mSearchObj, fetched in createDialogView, so date picks and
     * undo change the activity's stored filter even if the dialog is then closed without
     * searching.
     */
    RquestInput mSearchObj;
    private  final int START_DATE_PICKER =  0;
    private  final int END_DATE_PICKER =  1;
    /**
     * Which date field the open picker fills: set from the tapped layout just before the picker is
     * shown, and read in its positive-click callback.
     */
    int currentDatePicker;
    /**
     * Language code copied from the activity; "0" selects the Arabic service names and
     * Hijri-to-Gregorian conversion of dates on search.
     */
    String lang;

    public RequestSearchDialog() {
        // Required empty public constructor
    }

    /**
     * Stores the listener directly on the new fragment; search calls it with the filled object.
     */
    public static RequestSearchDialog newInstance(OnClickSearchListner mOnClickSearchListner) {
        RequestSearchDialog fragment = new RequestSearchDialog();
        Bundle args = new Bundle();
        fragment.mOnClickSearchListner = mOnClickSearchListner;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // cancelable(false) stops back presses and outside taps from closing the dialog, which
        // leaves the dismiss calls in onClick and search to close it.
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .cancelable(false)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private View createDialogView() {
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_requests_search, null);
        // The shared search object and language are read before initViews, so both are set by the
        // time any listener can fire.
        mSearchObj = ((RequestsActivity)getActivity()).mSearchObj;
        lang = ((RequestsActivity)getActivity()).lang;
        initViews(dialog_view);
        return dialog_view;
    }


    private void initViews(View dialogView) {

        edtService = (EditText) dialogView.findViewById(R.id.edtService);
        // Only the service field gets an editor listener, so Enter or Done in the other fields
        // does not run service completion.
        edtService.setOnEditorActionListener(this);
        edtSender = (EditText) dialogView.findViewById(R.id.edtSender);
        edtRequestCode = (EditText) dialogView.findViewById(R.id.edtRequestCode);
        ivServiceSearch = (ImageView)dialogView.findViewById(R.id.ivServiceSearch);
        ivServiceSearch.setOnClickListener(this);
        layoutDatePickerFrom = (RelativeLayout) dialogView.findViewById(R.id.layout_request_search_date_picker_start);
        layoutDatePickerTo = (RelativeLayout) dialogView.findViewById(R.id.layout_request_search_date_picker_end);
        // Both date layouts hold a TextView with the same id, so each is looked up inside its own
        // layout rather than in the whole dialog.
        tvHijriStartDate =(TextView) layoutDatePickerFrom.findViewById(R.id.salaryDateTv);
        tvHijriEndDate = (TextView) layoutDatePickerTo.findViewById(R.id.salaryDateTv);
        btnRequestBack = (Button) dialogView.findViewById(R.id.btnRequestBack);
        btnRequestEmpty = (Button) dialogView.findViewById(R.id.btnRequestEmpty);
        btnRequestSearch = (Button) dialogView.findViewById(R.id.btnRequestSearch);

        btnRequestBack.setOnClickListener(this);
        btnRequestEmpty.setOnClickListener(this);
        btnRequestSearch.setOnClickListener(this);
        layoutDatePickerFrom.setOnClickListener(this);
        layoutDatePickerTo.setOnClickListener(this);

    }

    /**
     * Copies the stored filter into the views; a null date shows the basic-format placeholder, and
     * the tags take the stored date strings that search and the date picker read.
     */
    private void setStoredSearchData() {
        edtService.setText(mSearchObj.filteredServiceName);
        edtSender.setText(mSearchObj.filteredRequesterUserName);
        edtRequestCode.setText(mSearchObj.filteredRequestCode);

        if(mSearchObj.filteredFromDate == null ){
            tvHijriStartDate.setText(getString(R.string.tv_date_basic_format));
        }
        else
            tvHijriStartDate.setText(mSearchObj.filteredFromDate);

        tvHijriStartDate.setTag(mSearchObj.filteredFromDateNo);

        if(mSearchObj.filteredToDate == null){
            tvHijriEndDate.setText(getString(R.string.tv_date_basic_format));
        }
        else
            tvHijriEndDate.setText(mSearchObj.filteredToDate);

        tvHijriEndDate.setTag(mSearchObj.filteredToDateNo);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Runs completion on a hardware Enter key event or the keyboard's Done action; returning
        // false lets the default editor handling run as well.
        if((event!=null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)){
            searchAboutService();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivServiceSearch:
                showSearchServiceDialog();
                break;

            case R.id.layout_request_search_date_picker_start:
                currentDatePicker = START_DATE_PICKER;
                showNewEditDatePicker();
                break;

            case R.id.layout_request_search_date_picker_end:
                currentDatePicker = END_DATE_PICKER;
                showNewEditDatePicker();
                break;

            case R.id.btnRequestSearch:
                search();
                break;
            case R.id.btnRequestEmpty:
                undo();
                break;
            case R.id.btnRequestBack:
                dismiss();
                break;
        }
    }
    private void showSearchServiceDialog() {
        // Passes the Arabic name list when lang is "0" and the English list otherwise, with this
        // dialog as the selection listener.
        DelegationServicesDialog newInstance = DelegationServicesDialog.newInstance(lang.equals("0") ? ((RequestsActivity)getActivity()).mServicesArabicNamesList : ((RequestsActivity)getActivity()).mServicesEnglishNamesList,  this);
        newInstance.show(getActivity().getSupportFragmentManager(), "search");
    }
    @Override
    public void onSelectServiceName(String selectedService, DialogFragment dialog) {
        // An empty selection keeps the picker open and shows a toast; a non-empty one fills the
        // service field and closes the picker.
        if(!TextUtils.isEmpty(selectedService)){
            edtService.setText(selectedService);
            dialog.dismiss();
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.choose_service_name), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the fields into the shared object before checking them, so even a rejected search
     * leaves the typed values and the date tags stored there.
     */
    private void search() {
        // The service text becomes a code only on an exact name match; text that matches no
        // service gives null.
        mSearchObj.filteredServiceCode = getServiceCode(edtService.getText().toString().trim());
        mSearchObj.filteredRequesterUserName = edtSender.getText().toString().trim();
        mSearchObj.filteredRequestCode = edtRequestCode.getText().toString().trim();
        mSearchObj.filteredFromDateNo = (String) tvHijriStartDate.getTag();
        mSearchObj.filteredToDateNo = (String) tvHijriEndDate.getTag();

        // Refused when every text field is empty after trimming and neither date tag is set.
        if (edtService.getText().toString().trim().length() == 0 && mSearchObj.filteredRequesterUserName.length() == 0
                && mSearchObj.filteredRequestCode.length() == 0 && mSearchObj.filteredFromDateNo == null
                && mSearchObj.filteredToDateNo == null) {
            Toast.makeText(getActivity(), getString(R.string.enter_input_to_search), Toast.LENGTH_LONG).show();
        }
        else if ((edtService.getText().toString().trim().length() > 0) && (mSearchObj.filteredServiceCode == null) ){
            Toast.makeText(getActivity(), getString(R.string.service_not_found), Toast.LENGTH_LONG).show();
        }
        else if (mSearchObj.filteredRequesterUserName.length() == 1 || mSearchObj.filteredRequesterUserName.length() == 2) {
            Toast.makeText(getActivity(), getString(R.string.requester_name_characters_must_be_greater_than_2), Toast.LENGTH_LONG).show();
        }
        else {
            // With lang "0" the stored dates are converted from Hijri to Gregorian only after
            // every check passes, so the listener receives converted values while the tags keep
            // the picked ones.
            if(mSearchObj.filteredFromDateNo!=null && lang.equals("0"))
                mSearchObj.filteredFromDateNo = DateTimeHelper.convertHigriDateToGrogrian(mSearchObj.filteredFromDateNo);

                    if(mSearchObj.filteredToDateNo!=null && lang.equals("0"))
                mSearchObj.filteredToDateNo = DateTimeHelper.convertHigriDateToGrogrian(mSearchObj.filteredToDateNo);

            // The listener receives the same shared object and the searchForAll flag, then the
            // dialog closes.
            mOnClickSearchListner.OnClickSearch(mSearchObj, searchForAll);
            dismiss();
        }
    }

    /**
     * Replaces the typed text with the name, in the current language, of the first entry whose
     * code, Arabic name or English name contains it ignoring case; e.g. "lea" matches an English
     * name "Leave".
     */
    private void searchAboutService(){

        String  searchName = edtService.getText().toString().trim();
        if (searchName.length() < 3)
            return; // too short to search

        if (((RequestsActivity)getActivity()).mServicesCodesList == null ||
                 ((RequestsActivity)getActivity()).mServicesArabicNamesList == null ||
                 ((RequestsActivity)getActivity()).mServicesEnglishNamesList == null ||
                 ((RequestsActivity)getActivity()).mServicesCodesList.size() == 0 ||
                 ((RequestsActivity)getActivity()).mServicesArabicNamesList.size() == 0 ||
                 ((RequestsActivity)getActivity()).mServicesEnglishNamesList.size() == 0)
            return; // no service lists to search in

        // The three activity lists are read with the same index, so they are taken to be parallel,
        // and the codes list sets the loop bound.
        for (int i = 0; i <  ((RequestsActivity)getActivity()).mServicesCodesList.size(); i++) {

            if (((RequestsActivity)getActivity()).mServicesCodesList.get(i).toLowerCase().contains(searchName.toLowerCase()) ||
                     ((RequestsActivity)getActivity()).mServicesArabicNamesList.get(i).toLowerCase().contains(searchName.toLowerCase()) ||
                     ((RequestsActivity)getActivity()).mServicesEnglishNamesList.get(i).toLowerCase().contains(searchName.toLowerCase())) {

                if(lang.equals("0"))
                    edtService.setText( ((RequestsActivity)getActivity()).mServicesArabicNamesList.get(i));
                else
                    edtService.setText( ((RequestsActivity)getActivity()).mServicesEnglishNamesList.get(i));

                // Stops at the first match, so earlier entries win when several contain the text.
                return;
            }
        }
    }

    /**
     * Matches the whole name, ignoring case, against the English or Arabic name of each service in
     * the activity's list and returns the first match's code, or null when the list is null or
     * nothing matches.
     */
    private String getServiceCode(String wroteServiceName) {
        String wroteServiceCode = null;
        if( ((RequestsActivity)getActivity()).mServiceList != null)
            for(Service serv : ((RequestsActivity)getActivity()).mServiceList){
                if(serv.serviceNameEn.equalsIgnoreCase(wroteServiceName) || serv.serviceNameAr.equalsIgnoreCase(wroteServiceName) ){
                    wroteServiceCode = serv.serviceCode;
                    break;
                }
            }
        return wroteServiceCode;

    }

    public interface OnClickSearchListner {
        void OnClickSearch(RquestInput searchObj, boolean searchForAll);
    }

    /**
     * Opens the date picker; its positive click fills whichever field currentDatePicker names
     * while keeping start on or before end.
     */
    private void showNewEditDatePicker(){

        DatePickerDialog.NoticeDialogListener mNoticeDialogListener = new DatePickerDialog.NoticeDialogListener() {
            @Override
            public void onDialogPositiveClick(DatePickerDialog dialog) {

                int year = dialog.getYearValue();
                // The picker's month is treated as zero-based: 1 is added for the stored strings
                // and subtracted again to index displayedMonths, e.g. 2 gives "3-7-2020" and
                // displayedMonths[2].
                int month = dialog.getMonthValue() + 1;
                int day = dialog.getDayValue();

                //Check if end with date be larger start with date
                if (currentDatePicker == START_DATE_PICKER) {

                    if (tvHijriEndDate.getTag() != null) {
                        // A start after the set end date is refused with a toast and the picker
                        // stays open; a start equal to the end is accepted.
                        if (DateTimeHelper.isFirstDateGreaterThanSecond(month + "-" + day + "-" + year, (String) tvHijriEndDate.getTag(), "MM-dd-yyyy")) {
                            Toast.makeText(getActivity(), getString(R.string.toast_end_date_must_be_larger), Toast.LENGTH_LONG).show();
                        } else {
                            // The tag holds the unpadded month-day-year string used for comparison
                            // and search, while the text and filteredFromDate hold the
                            // day/month-name/year display form.
                            tvHijriStartDate.setTag(month + "-" + day + "-" + year);
                            mSearchObj.filteredFromDate = day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year;
                            tvHijriStartDate.setText(day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year);
                            dialog.dismiss();
                        }

                    } else {
                        tvHijriStartDate.setTag(month + "-" + day + "-" + year);
                        mSearchObj.filteredFromDate = day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year;
                        tvHijriStartDate.setText(day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year);
                        dialog.dismiss();
                    }

                } else {

                    if (tvHijriStartDate.getTag() != null) {

                        // The end must be on or after the start; otherwise the same toast shows
                        // and the picker stays open.
                        if (DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(month + "-" + day + "-" + year, (String) tvHijriStartDate.getTag(), "MM-dd-yyyy")) {
                            tvHijriEndDate.setTag(month + "-" + day + "-" + year);
                            mSearchObj.filteredToDate = day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year;
                            tvHijriEndDate.setText(day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.toast_end_date_must_be_larger), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tvHijriEndDate.setTag(month + "-" + day + "-" + year);
                        mSearchObj.filteredToDate = day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year;
                        tvHijriEndDate.setText(day + "/" + ((RequestsActivity)getActivity()).displayedMonths[month - 1] + "/" + year);
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onDialogDismissed() {

            }
        };

        DatePickerDialog mHijriDateDialog = new DatePickerDialog(mNoticeDialogListener, true, true, true, -1, -1, -1, getActivity());
        mHijriDateDialog.show(getActivity().getSupportFragmentManager(), "datePickerDialog");

    }

    /**
     * Clears the shared object and every view and sets searchForAll, leaving the dialog open;
     * filteredFromDateNo and filteredToDateNo stay in the object until search copies the now-null
     * tags over them.
     */
    private void undo() {
        searchForAll = true;
        mSearchObj.filteredServiceName = "";
        mSearchObj.filteredServiceCode = null;
        mSearchObj.filteredRequestCode = "";
        mSearchObj.filteredRequesterUserName = "";
        mSearchObj.filteredFromDate = null;
        mSearchObj.filteredToDate = null;

        edtService.setText("");
        edtSender.setText("");
        edtRequestCode.setText("");
        tvHijriStartDate.setText(getString(R.string.tv_date_basic_format));
        tvHijriStartDate.setTag(null);
        tvHijriEndDate.setText(getString(R.string.tv_date_basic_format));
        tvHijriEndDate.setTag(null);
    }




}
