/*
 * Lets the user filter an in-memory list of delegations by request code, delegated user, date
 * range and active state, and hands the result back through OnSearchCompletListner. The criteria
 * live in the host DelegationsActivity's mSearchObj. setStoredSearchData copies them into the
 * views when the dialog opens, and search copies them back before filtering, so they survive
 * between openings. The date fields are shared with ParentDelegationActivity, and WHICH_TV_USED on
 * it tells the date-picker callback which field to fill. A search either reports "show all" (null
 * list, true), reports a non-empty match list and closes, or shows a "nothing found" alert and
 * stays open.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DateTimeHelper;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.delegation.DelegationsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.delegation.ParentDelegationActivity;
import sa.edu.ellavo.ksustaffsmart.data.DelegationItemInfo;
import sa.edu.ellavo.ksustaffsmart.data.EditObj;
import sa.edu.ellavo.ksustaffsmart.data.Service;

public class DelegationSearchDialog extends DialogFragment{
    private EditText etDelegationReqNo,etDelegationActorName;
    private Button btnDelegationSearch,btnDelegationBack,btnDelegationUndo;
    private CheckBox cbDelegationActivation,cbDelegationDeActivation;
    /**
     * mDelegationsList is the full list to filter. mSearchDelegationsList is the single result
     * list, cleared and refilled on each doSearch, so every listener call receives the same list
     * object.
     */
    private ArrayList<DelegationItemInfo> mDelegationsList,mSearchDelegationsList;
    private ParentDelegationActivity parentDelegationAct;
    private RelativeLayout layoutDatePickerFrom,layoutDatePickerTo;
    private TextView tvHijriStartDate,tvHijriEndDate;
    /**
     * True when the criteria select everything: both status boxes checked and no text or dates.
     * search recomputes it and undo resets it to true.
     */
    boolean searchForAll=true;
    SearchDelegResultDialog.OnSearchItemClickListner mOnItemClickListner;
    private SearchDelegResultDialog.OnSearchItemLongClickListner mOnItemLongClickListner;
    OnSearchCompletListner mOnSearchCompletListner;
    ArrayList<Service> mServiceList;
    /**
     * The host activity's own criteria object rather than a copy, so edits made here are what the
     * activity sees later.
     */
    EditObj mSearchObj;

    /**
     * The list, services and listener are set straight into fields and not into the arguments
     * bundle, so a fragment recreated by the system has none of them; onCreate relies on the null
     * listener to detect that.
     */
    public static DelegationSearchDialog newInstance(ArrayList<DelegationItemInfo> mDelegationsList, ArrayList<Service> mServiceList,OnSearchCompletListner mOnSearchCompletListner) {
        DelegationSearchDialog fragment = new DelegationSearchDialog();
        Bundle args = new Bundle();
        fragment.mDelegationsList=mDelegationsList;
        fragment.mServiceList=mServiceList;
        fragment.mOnSearchCompletListner=mOnSearchCompletListner;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ParentDelegationActivity; it owns the shared date TextViews,
        // WHICH_TV_USED, displayedMonths and ibAB2 used below.
        parentDelegationAct=(ParentDelegationActivity)getActivity();
        // Recreated by the system (e.g. on rotation) without its list and listener: closed, not
        // shown.
        if (mOnSearchCompletListner == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // autoDismiss(false) keeps the dialog open on its own clicks, so only the explicit
        // dismiss() calls in the Back and search paths close it.
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(),false)
                .autoDismiss(false)
                .cancelable(false)
                .build();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View createDialogView(){
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delegations_search,null);
        // This cast also requires the host to be a DelegationsActivity, since mSearchObj is read
        // from it before initViews fills the views.
        mSearchObj=((DelegationsActivity)getActivity()).mSearchObj;
        initViews(dialog_view);
        return dialog_view;
    }

    private void initViews(View dialogView){
        etDelegationReqNo= (EditText)dialogView.findViewById(R.id.et_delegation_req_no);
        etDelegationActorName= (EditText)dialogView.findViewById(R.id.et_delegation_actor_name);
        layoutDatePickerFrom= (RelativeLayout)dialogView.findViewById(R.id.layout_delegation_search_date_picker_start);
        layoutDatePickerTo= (RelativeLayout)dialogView.findViewById(R.id.layout_delegation_search_date_picker_end);
        btnDelegationSearch= (Button)dialogView.findViewById(R.id.btn_delegation_search);
        btnDelegationUndo= (Button)dialogView.findViewById(R.id.btn_delegation_undo);
        btnDelegationBack= (Button)dialogView.findViewById(R.id.btn_delegation_back);
        cbDelegationActivation=(CheckBox)dialogView.findViewById(R.id.checkbox_delegation_search);
        cbDelegationDeActivation=(CheckBox)dialogView.findViewById(R.id.deactivated_checkbox_delegation_search);

        // Both date layouts contain a view with the same id, so each TextView is looked up inside
        // its own layout. The references are then given to the parent activity.
        tvHijriStartDate= (TextView) layoutDatePickerFrom.findViewById(R.id.salaryDateTv);
        parentDelegationAct.tvHijriStartDate=tvHijriStartDate;
        tvHijriEndDate= (TextView) layoutDatePickerTo.findViewById(R.id.salaryDateTv);
        parentDelegationAct.tvHijriEndDate=tvHijriEndDate;

        View.OnClickListener clickListener= new OnViewClickListener();
        btnDelegationUndo.setOnClickListener(clickListener);
        btnDelegationBack.setOnClickListener(clickListener);
        btnDelegationSearch.setOnClickListener(clickListener);
        layoutDatePickerFrom.setOnClickListener(clickListener);
        layoutDatePickerTo.setOnClickListener(clickListener);

        // Created here, before any search, so doSearch can always clear it.
        mSearchDelegationsList=new ArrayList<>();
        setStoredSearchData();

    }

    /**
     * Each date view has display text plus a tag. The tag holds the "year-month-day" string that
     * the search and the picker compare, so a null tag means no date is set, whatever the text
     * shows.
     */
    private void setStoredSearchData(){
        etDelegationReqNo.setText(mSearchObj.requestCode);
        etDelegationActorName.setText(mSearchObj.actorUserName);
        if(mSearchObj.startDate==null){
            tvHijriStartDate.setText(getString(R.string.tv_date_basic_format));
        }else{
            tvHijriStartDate.setText(mSearchObj.startDate);
        }
        tvHijriStartDate.setTag(mSearchObj.startDateNo);
        tvHijriEndDate.setTag(mSearchObj.endDateNo);

        if(mSearchObj.endDate==null){
            tvHijriEndDate.setText(getString(R.string.tv_date_basic_format));
        }else{
           tvHijriEndDate.setText(mSearchObj.endDate);
        }
        cbDelegationActivation.setChecked(mSearchObj.activationStatus);
        cbDelegationDeActivation.setChecked(mSearchObj.deActivationStatus);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Whichever way the dialog closes, dismiss or cancel, the parent's ibAB2 is made clickable
     * again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        parentDelegationAct.ibAB2.setClickable(true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        parentDelegationAct.ibAB2.setClickable(true);
    }

    private class OnViewClickListener implements android.view.View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Back clears the criteria through undo before closing, so leaving this way does
                // not keep the typed filters in mSearchObj.
                case R.id.btn_delegation_back:
                    undo();
                    dismiss();
                    break;
                case R.id.layout_delegation_search_date_picker_start :
                    // WHICH_TV_USED must be set before the picker opens, because its
                    // positive-click callback reads it to choose the field: 0 for start, 1 for
                    // end.
                    parentDelegationAct.WHICH_TV_USED=0;
                    showNewEditDatePicker();
                    break;
                case R.id.layout_delegation_search_date_picker_end :
                    parentDelegationAct.WHICH_TV_USED=1;
                    showNewEditDatePicker();
                    break;
                case R.id.btn_delegation_search:
                    search();
                    break;
                case R.id.btn_delegation_undo:
                    undo();
                    break;
            }
        }
    }

    /**
     * Copies the view state into mSearchObj first, then validates and either reports "all" or
     * filters. The date numbers come from the TextView tags, not from the displayed text.
     */
    private void search(){
        mSearchObj.requestCode=etDelegationReqNo.getText().toString().trim();
        mSearchObj.actorUserName=etDelegationActorName.getText().toString().trim();
        mSearchObj.serviceName=etDelegationActorName.getText().toString().trim();
        mSearchObj.startDateNo=(String) tvHijriStartDate.getTag();
        mSearchObj.endDateNo=(String)tvHijriEndDate.getTag();
        mSearchObj.activationStatus=cbDelegationActivation.isChecked();
        mSearchObj.deActivationStatus=cbDelegationDeActivation.isChecked();
        // Only a name of 1 or 2 characters is rejected. An empty name means "no name filter", and
        // 3 or more characters is searched.
        if(mSearchObj.actorUserName.length()==1||mSearchObj.actorUserName.length()==2){
            Toast.makeText(getActivity(),getString(R.string.actor_name_characters_must_be_greater_than_2),Toast.LENGTH_LONG).show();
            return;
        }
        // At least one status box must be checked. With both unchecked nothing could match, so the
        // search stops here with a toast.
        if(!mSearchObj.activationStatus && !mSearchObj.deActivationStatus){
            Toast.makeText(getActivity(),getString(R.string.please_check_activated_deactivated),Toast.LENGTH_LONG).show();
            return;
        }
        // The "all" case needs both boxes checked and every text and date criterion empty. For
        // example, one checked box with empty fields still goes to doSearch to filter by status.
        if(    mSearchObj.activationStatus
                &&  mSearchObj.deActivationStatus
                && mSearchObj.requestCode.length()==0
                && mSearchObj.actorUserName.length()==0
                && mSearchObj.startDateNo== null
                && mSearchObj.endDateNo==null)
        {
            searchForAll = true;
        }else{
            searchForAll = false;
        }
        if(searchForAll){
            // A null list together with true tells the listener to show the unfiltered data
            // instead of a result list.
            mOnSearchCompletListner.onSearchComplete(null, searchForAll);
            dismiss();
            return;
        }
        doSearch();
    }

    /**
     * Scans mDelegationsList and keeps an item only when every active criterion matches. A
     * criterion that is not set leaves its flag at true, so it never excludes anything.
     */
    private void doSearch() {
        mSearchDelegationsList.clear();
        try {
            for(int i=0;i<mDelegationsList.size();i++){
                // Every flag starts true for each item, so a criterion that is left empty does not
                // filter.
                boolean containReqNo = true,containActorUserName = true, containStartDate = true, containEndDate = true, containActivation = true;
                DelegationItemInfo delegationobj=mDelegationsList.get(i);
                //region search by reqNo
                if(mSearchObj.requestCode.length()!=0){
                    // The match is a case-insensitive substring test, so "12" matches a request
                    // code of "A123". An item with a null request code fails whenever a code is
                    // searched.
                    if(delegationobj.getRequestCode()!=null){
                        if (delegationobj.getRequestCode().toLowerCase().contains(mSearchObj.requestCode.toLowerCase())) {
                            containReqNo=true;
                        }else{
                            containReqNo=false;
                        }
                    }else{
                        containReqNo=false;
                    }
                }
                //endregion
                //region search by delegation user.
                if(mSearchObj.actorUserName.length()!=0){

                    // An item passes if the typed text occurs in either the delegated user's
                    // display name or user name, ignoring case.
                    if (delegationobj.getDelegatedUserOBJ().getName().toLowerCase().contains(mSearchObj.actorUserName.toLowerCase()) || delegationobj.getDelegatedUserOBJ().getUserName().toLowerCase().contains(mSearchObj.actorUserName.toLowerCase())) {
                        containActorUserName = true;

                    }else{
                        containActorUserName = false;
                    }
                }

                //endregion
                //region search by start date
                if(mSearchObj.startDateNo!=null&&mSearchObj.endDateNo==null){
                    // Start date only: the item's start must be on or after the searched start.
                    if(DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(delegationobj.getStartDateNo(),mSearchObj.startDateNo)){
                        containStartDate=true;
                    }else{
                        containStartDate=false;
                    }
                }
                //endregion
                //region search by end date
                if(mSearchObj.endDateNo!=null&&mSearchObj.startDateNo==null){
                    // End date only: the item's end must be on or before the searched end.
                    if(DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(mSearchObj.endDateNo,delegationobj.getEndDateNo())){
                        containEndDate=true;
                    }else{
                        containEndDate=false;
                    }
                }
                //endregion
                //region search by start and end date
                if(mSearchObj.endDateNo!=null&&mSearchObj.startDateNo!=null){
                    // With both dates set, the item must lie wholly inside the range. This case
                    // writes its result into containEndDate, and containStartDate stays true.
                    if(
                            DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(delegationobj.getStartDateNo(),mSearchObj.startDateNo)&&

                            DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(mSearchObj.endDateNo,delegationobj.getEndDateNo())){
                        containEndDate=true;
                    }else{
                        containEndDate=false;
                    }
                }
                //endregion
                //region check activation
                if(mSearchObj.activationStatus&&!mSearchObj.deActivationStatus){
                    // Status filters only when exactly one box is checked. With both checked,
                    // containActivation stays true and active state is ignored. Both unchecked
                    // never reaches here because search returns first.
                    if(delegationobj.isDelegationActive()){
                        containActivation=true;
                    }else{
                        containActivation=false;
                    }
                }
                if(mSearchObj.deActivationStatus&&!mSearchObj.activationStatus){
                    if(!delegationobj.isDelegationActive()){
                        containActivation=true;
                    }else{
                        containActivation=false;
                    }
                }
                //endregion
                if(containReqNo){
                    if(containActorUserName){
                        if(containStartDate){
                            if(containEndDate){
                                if(containActivation){
                                    mSearchDelegationsList.add(delegationobj);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // An exception from any item, such as a null delegated user, ends the whole scan.
            // Items matched before it stay in the result.
            Log.v("Error_search",e.getMessage());
        }
        // On an empty result the dialog stays open with an alert, so the user can change the
        // criteria. On a match it reports the list and closes.
        if(mSearchDelegationsList.size()!=0){
            mOnSearchCompletListner.onSearchComplete(mSearchDelegationsList,searchForAll);
            dismiss();
        }else{
            DialogsHelper.getAlert(getActivity(), "", getString(R.string.no_delegation_search_found), getString(R.string.ok), "", null, null).show();
        }
        Log.v("","");
    }


    /**
     * Opens the date picker. The callback validates the picked date against the other field's tag,
     * and only when it is accepted does it update the tag, mSearchObj and the text and dismiss the
     * picker. A rejected date leaves the picker open.
     */
    private void showNewEditDatePicker() {
        DatePickerDialog.NoticeDialogListener actionListener=new DatePickerDialog.NoticeDialogListener() {
            @Override
            public void onDialogPositiveClick(DatePickerDialog dialog) {
                int selectedYear = dialog.getYearValue();
                // The picker's month is zero-based. For example, a month value of 2 gives
                // selectedMonth 3 and the tag "1445-3-7", while the text uses displayedMonths[2].
                int selectedMonth = dialog.getMonthValue() + 1;
                int selectedDay = dialog.getDayValue();
                if (parentDelegationAct.WHICH_TV_USED == 0) {
                    if (tvHijriEndDate.getTag() != null) {
                        // A start date is rejected only if it is strictly after the chosen end
                        // date, so equal start and end dates are allowed.
                        if (DateTimeHelper.isFirstDateGreaterThanSecond(selectedYear + "-" + selectedMonth + "-" + selectedDay, (String) tvHijriEndDate.getTag(), "yyyy-MM-dd")) {
                            Toast.makeText(getActivity(), getString(R.string.toast_end_date_must_be_larger), Toast.LENGTH_LONG).show();
                        } else {
                            tvHijriStartDate.setTag(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                            // Only the display text is saved in mSearchObj here. The tag is copied
                            // into startDateNo when search runs.
                            mSearchObj.startDate=selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear;
                            tvHijriStartDate.setText(selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear);
                            dialog.dismiss();
                        }
                    } else {
                        tvHijriStartDate.setTag(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                        mSearchObj.startDate=selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear;
                        tvHijriStartDate.setText(selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear);
                        dialog.dismiss();
                    }
                } else {
                    if (tvHijriStartDate.getTag() != null) {
                        // An end date is rejected only if it is before the start date. An end
                        // equal to the start passes the "greater than or equal" test.
                        if (!DateTimeHelper.isFirstDateGreaterThanOrEqualSecond(selectedYear + "-" + selectedMonth + "-" + selectedDay, (String) tvHijriStartDate.getTag(), "yyyy-MM-dd")) {
                            Toast.makeText(getActivity(), getString(R.string.toast_end_date_must_be_larger), Toast.LENGTH_LONG).show();
                        } else {
                            tvHijriEndDate.setTag(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                            mSearchObj.endDate=selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear;
                            tvHijriEndDate.setText(selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear);
                            dialog.dismiss();
                        }
                    } else {
                        tvHijriEndDate.setTag(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                        mSearchObj.endDate=selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear;
                        tvHijriEndDate.setText(selectedDay + "/" + parentDelegationAct.displayedMonths[selectedMonth - 1] + "/" + selectedYear);
                        dialog.dismiss();
                    }
                }
            }
            @Override
            public void onDialogDismissed() {

            }
        };

        // The picker is shown through the activity's fragment manager, not this fragment's child
        // manager, so it appears as a separate dialog on top.
        DatePickerDialog dialog=new DatePickerDialog(actionListener,true,true,true,-1,-1,-1,getActivity());
        dialog.show(getActivity().getSupportFragmentManager(), "DelegationsHijriDatePicker");
    }

    /**
     * Resets both mSearchObj and the views to the "search all" defaults: empty text, no dates
     * (null tags), and both status boxes checked. The dialog itself stays open.
     */
    private void undo(){
        mSearchObj.requestCode="";
        mSearchObj.actorUserName="";
        mSearchObj.serviceName="";
        mSearchObj.startDateNo=null;
        mSearchObj.startDate=null;
        mSearchObj.endDateNo=null;
        mSearchObj.endDate=null;
        mSearchObj.activationStatus=true;
        mSearchObj.deActivationStatus=true;
        searchForAll=true;
        cbDelegationActivation.setChecked(true);
        cbDelegationDeActivation.setChecked(true);
        etDelegationReqNo.setText("");
        etDelegationActorName.setText("");
        tvHijriStartDate.setText(getString(R.string.tv_date_basic_format));
        tvHijriStartDate.setTag(null);
        tvHijriEndDate.setText(getString(R.string.tv_date_basic_format));
        tvHijriEndDate.setTag(null);
    }

    /**
     * searchResult is null when searchForAll is true, and otherwise a non-empty list of matches.
     */
    public interface OnSearchCompletListner{
        void onSearchComplete(ArrayList<DelegationItemInfo> searchResult, boolean searchForAll);
    }
}
