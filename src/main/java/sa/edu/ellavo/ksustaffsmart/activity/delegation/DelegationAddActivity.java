/*
 * Screen for creating a delegation: the user types or searches for an actor user name, picks a
 * service from the list passed in the launching Intent, picks begin and end Hijri dates through
 * the inherited picker, and can enter a request number and set a status checkbox. The user search
 * goes through the inherited Retrofit API, and its result comes back on an Otto bus event handled
 * in onUsersListLoaded. Saving validates the form, then posts a JSON body from the AddDelegation
 * AsyncTask. On success it returns to DelegationsActivity. onCreate must run initViews before
 * anything touches the view fields, and the Intent must carry a "serviceList" extra.
 */
package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.DataBase.KsuDataBase;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.DoPost;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.HttpRespones;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.PostRequest;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationObj;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonArrayResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsUsersListEvent;
import sa.edu.ellavo.ksustaffsmart.data.DelegatedUser;
import sa.edu.ellavo.ksustaffsmart.data.Service;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DelegatedUserDetailsFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DelegationServicesDialog;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DelegationUserSearchDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

/**
 * The activity is itself the listener for clicks, editor actions, text changes and service-dialog
 * selections, so all of these callbacks share the fields below.
 */
public class DelegationAddActivity extends ParentDelegationActivity implements View.OnClickListener,DelegationServicesDialog.OnSelectingServiceNameListner, TextView.OnEditorActionListener,TextWatcher {



    public EditText mUserNameET, mDelegationReqNoET, mDelegationServiceET;
    private CheckBox mDelegationStatusCB;
    /**
     * The full Service objects are kept so getServiceCode can map a typed display name back to its
     * code.
     */
    private ArrayList<Service> mServiceList;
    /**
     * The three lists below are parallel: index i in each refers to the same Service, because
     * receiveServiceList fills them in one loop in list order.
     */
    private ArrayList<String> mServicesCodesList;
    private ArrayList<String> mServicesArabicNamesList;
    private ArrayList<String> mServicesEnglishNamesList;

    private KsuDataBase mKsuDataBase;

    private ImageButton ibUserDetails;
    private ImageButton ibSearchForUser;
    private ImageButton ibSearchForService;
    /**
     * Holds the last word sent to the user search. onUsersListLoaded copies it into the inherited
     * searchForUserTempWord so a repeat search for the same word reuses mUsersList.
     */
    private String searchForUserWroteWord="";
    private RelativeLayout dateBeginLayout;
    private RelativeLayout dateEndLayout;
    private LinearLayout btnAdd;
    private LinearLayout btnBack;


    private ImageView addImage;
    private ImageView backImage;
    private TextView backText;
    private TextView tvBtnActionName;



    private String userName;
    /**
     * Either "ar" or "en". It is sent as the request language and decides whether AddDelegation
     * reformats the dates.
     */
    private String currentLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegation_add_edit);

        setUpKSUActionBar(getString(R.string.strDelegationAdd));

        initViews();

        // getExtras() is used without a null check, so launching this screen without extras fails
        // here. The same applies when the "serviceList" entry is absent, because the loop then
        // iterates a null list.
        receiveServiceList();
    }

    /**
     * -> Receive services List to the activity from previous one to handle serviceCode which is needed in input
     */
    private void receiveServiceList() {
        // The cast is unchecked. The extra must have been put as a Serializable ArrayList of
        // Service.
        mServiceList = (ArrayList<Service>) getIntent().getExtras().getSerializable("serviceList");
        mServicesCodesList = new ArrayList<>();
        mServicesArabicNamesList = new ArrayList<>();
        mServicesEnglishNamesList = new ArrayList<>();
        // Example: services [(C1, arName1, enName1), (C2, arName2, enName2)] give codes [C1, C2],
        // and the name lists follow the same order.
        for (Service service : mServiceList) {
            mServicesCodesList.add(service.serviceCode);
            mServicesArabicNamesList.add(service.serviceNameAr);
            mServicesEnglishNamesList.add(service.serviceNameEn);
        }
    }

    /**
     * -> Initialize Views
     */
    private void initViews() {
        mKsuDataBase = new KsuDataBase(getApplicationContext());

        userName= KSUSharedPref.getEmployeeUserName(this);
        // lang is inherited; "0" selects Arabic and any other value selects English.
        currentLang = lang.equals("0") ? "ar" : "en";

        ibUserDetails = (ImageButton) findViewById(R.id.ib_delegated_user_details);
        if (ibUserDetails != null)
            ibUserDetails.setOnClickListener(this);
        ibSearchForUser = (ImageButton) findViewById(R.id.ib_search_for_delegated_username);
        if (ibSearchForUser != null)
            ibSearchForUser.setOnClickListener(this);
        ibSearchForService = (ImageButton) findViewById(R.id.ib_search_for_delegation_service);
        if (ibSearchForService != null)
            ibSearchForService.setOnClickListener(this);
        dateBeginLayout = (RelativeLayout) findViewById(R.id.layout_delegation_search_begin_date_picker);
        if (dateBeginLayout != null) {
            dateBeginLayout.setOnClickListener(this);
            // Both date layouts contain a child with the same id, so the lookup is scoped to each
            // layout to get two distinct TextViews for the inherited start and end fields.
            tvHijriStartDate = (TextView) dateBeginLayout.findViewById(R.id.salaryDateTv);
        }
        dateEndLayout = (RelativeLayout) findViewById(R.id.layout_delegation_search_end_date_picker);
        if (dateEndLayout != null) {
            dateEndLayout.setOnClickListener(this);
            tvHijriEndDate = (TextView) dateEndLayout.findViewById(R.id.salaryDateTv);
        }
        this.mUserNameET = (EditText) findViewById(R.id.et_delegation_user_name);
        // Any keystroke in the user name field clears the error marks through onTextChanged.
        mUserNameET.addTextChangedListener(this);
        this.mDelegationReqNoET = (EditText) findViewById(R.id.et_delegation_req_no);
        this.mDelegationServiceET = (EditText) findViewById(R.id.et_delegation_service_name);
        // Pressing Enter or Done in the service field runs the partial-match search in
        // searchAboutService.
        mDelegationServiceET.setOnEditorActionListener(this);

        this.btnAdd = (LinearLayout) findViewById(R.id.btn_delegation_save);
        btnAdd.setOnClickListener(this);
        this.btnBack = (LinearLayout) findViewById(R.id.btn_delegation_back);
        btnBack.setOnClickListener(this);

        this.backText = (TextView) findViewById(R.id.backText);
        backText.setOnClickListener(this);
        this.backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        this.addImage = (ImageView) findViewById(R.id.addImage);
        addImage.setOnClickListener(this);

        this.tvBtnActionName = (TextView) findViewById(R.id.tvBtnActionName);
        tvBtnActionName.setOnClickListener(this);


        mDelegationStatusCB=(CheckBox)findViewById(R.id.cb_delegation_status);
        mDelegationStatusCB.setOnClickListener(this);
    }
    /**
     * -> Set all Views and buttons enabled or disabled
     */
    private void setScreenEnable(final boolean enabled) {
        // The updates are posted through runOnUiThread so the method can be called from any
        // thread. The AsyncTask calls it from onPreExecute and onPostExecute.
        runOnUiThread(new Runnable() {
            public void run() {
                ibUserDetails.setEnabled(enabled);
                ibSearchForUser.setEnabled(enabled);
                ibSearchForService.setEnabled(enabled);
                dateBeginLayout.setEnabled(enabled);
                dateEndLayout.setEnabled(enabled);
                mUserNameET.setEnabled(enabled);
                mDelegationReqNoET.setEnabled(enabled);
                mDelegationServiceET.setEnabled(enabled);
                mDelegationStatusCB.setEnabled(enabled);
                // The two button containers are LinearLayouts toggled with setClickable, while
                // their child image and text views are toggled with setEnabled, because each of
                // those children has its own click listener.
                btnAdd.setClickable(enabled);
                btnBack.setClickable(enabled);
                backText.setEnabled(enabled);
                backText.setEnabled(enabled);
                tvBtnActionName.setEnabled(enabled);
                addImage.setEnabled(enabled);
                backImage.setEnabled(enabled);
            }
        });
    }

    /**
     * -> Retrofit Library Method to get Users List
     */
    private void retrofitGetUsersList(String filter,String currentLan) {
            // Nothing is returned here. The result arrives later as a DelegationsUsersListEvent
            // delivered to onUsersListLoaded.
            get_retrofit_api().getDelegationsUsersList(filter, currentLan);
    }

    /**
     * ->Retrofit Library Method to show users list
     */
    @Subscribe
    public void onUsersListLoaded(DelegationsUsersListEvent event) {
        // The progress indicator is stopped before the response is checked, so it also closes on a
        // server error.
        stopProgress();
        PortalJsonArrayResponse<DelegatedUser> parentResponse=event.getDelegationsUsersListEvent().getDelegationsUsersResult();
        if (parentResponse.is_200_OK_response()) {
            List<DelegatedUser> delegatedUserList=parentResponse.getPortalJAResponse();
            // The word is remembered even when the list is empty. Searching the same word again
            // then skips the request and opens the dialog with whatever mUsersList already holds.
            searchForUserTempWord=searchForUserWroteWord;
            if (delegatedUserList.size() > 0) {
                // The cast assumes the parsed list is an ArrayList, since the inherited mUsersList
                // is typed that way.
                mUsersList = (ArrayList<DelegatedUser>)delegatedUserList;
                showUsersDialog();
            } else {
                setError(mUserNameET, getString(R.string.error_no_delegated_users_for_this_user));
            }
        } else {
            // A non-200 response is only logged, and the screen shows no message.
            Log.v(TAG+" Error","Server Error");
        }
    }



    @Override
    public void onClick(View v) {
        // Every click clears the error marks on all three text fields before the action runs.
        removeErrorMessage();
        switch (v.getId()) {
            case R.id.ib_search_for_delegated_username:
                searchForUserName();
                break;
            case R.id.ib_delegated_user_details:
                onShowUserInfoIBClicked();
                break;
            case R.id.layout_delegation_search_begin_date_picker:

                // The inherited WHICH_TV_USED is set before the picker opens: 0 for the begin
                // layout and 1 for the end layout.
                WHICH_TV_USED = 0;
                showNewHijriDatePicker();
                break;
            case R.id.layout_delegation_search_end_date_picker:

                WHICH_TV_USED = 1;
                showNewHijriDatePicker();
                break;
            case R.id.ib_search_for_delegation_service:
                showSearchServiceDialog();
                break;
            // Three views act as the save button so that a tap on the container, its image or its
            // label all submit.
            case R.id.btn_delegation_save:
                addDelegation();
                break;
            case R.id.addImage:
                addDelegation();
                break;
            case R.id.tvBtnActionName:
                addDelegation();
                break;
            // The back container, its image and its label all close the screen without saving.
            case R.id.btn_delegation_back:
                finish();
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.backText:
                finish();
                break;
        }
    }

    /**
     * -> Shows services list dialog to choose from
     */
    private void showSearchServiceDialog() {
        // Only the names in the current language are offered. The chosen name comes back through
        // onSelectServiceName, and getServiceCode later turns it into a code.
        DelegationServicesDialog newInstance = DelegationServicesDialog.newInstance(lang.equals("0") ? mServicesArabicNamesList : mServicesEnglishNamesList, this );
        newInstance.show(getSupportFragmentManager(), "search");
    }
    /**
     * -> Search About Service if enterd directly
     */
    private void searchAboutService() {
        String searchName = mDelegationServiceET.getText().toString().trim();
        // Nothing happens for input shorter than three characters or when any of the parallel
        // lists is null or empty.
        if (searchName.length() < 3||mServicesCodesList==null||mServicesArabicNamesList==null||mServicesEnglishNamesList==null||mServicesCodesList.size()<=0||mServicesArabicNamesList.size()<=0||mServicesEnglishNamesList.size()<=0)
            return;
        // The input is matched as a case-insensitive substring against the code or either name,
        // and the first matching index wins. Example: with lang "1", typing "lea" where the
        // English name at that index is "Annual Leave" replaces the field text with "Annual
        // Leave".
        for (int i = 0; i < mServicesCodesList.size(); i++) {
            if (mServicesCodesList.get(i).toLowerCase().contains(searchName.toLowerCase()) ||
                    mServicesArabicNamesList.get(i).toLowerCase().contains(searchName.toLowerCase()) ||
                    mServicesEnglishNamesList.get(i).toLowerCase().contains(searchName.toLowerCase())) {
                if (lang.equals("0"))
                    mDelegationServiceET.setText(mServicesArabicNamesList.get(i));
                else
                    mDelegationServiceET.setText(mServicesEnglishNamesList.get(i));
                break;
            }
        }
    }

    /**
     * -> Find the user by the written user name and show his details dialog
     */
    private void onShowUserInfoIBClicked() {
        // Only users from the last search result are checked, using an exact, case-sensitive match
        // on the user name.
        String wroteUserName = this.mUserNameET.getText().toString().trim();
        if (!TextUtils.isEmpty(wroteUserName) && mUsersList != null && mUsersList.size() > 0) {
            for (int n = 0; n < mUsersList.size(); n++) {
                String userName = mUsersList.get(n).getUserName();
                if (userName.equals(wroteUserName)) {
                    DelegatedUser user = mUsersList.get(n);
                    showUserDetailsDialog(user);
                }
            }
        }
    }

    /**
     * ->Shows User details dialog
     */
    private void showUserDetailsDialog(DelegatedUser user) {
        DelegatedUserDetailsFragment newInstance= DelegatedUserDetailsFragment.newInstance(user);
        newInstance.show(getSupportFragmentManager(), "");
    }

    /**
     * -> Validate the user name then send it with retrofit to get the users list
     */
    private void searchForUserName() {
        // The trimmed text is stored in a field so onUsersListLoaded can record which word
        // produced the current list.
        searchForUserWroteWord=mUserNameET.getText().toString().trim();
        if (!TextUtils.isEmpty(searchForUserWroteWord)) {
            if (searchForUserWroteWord.length() >= 3) {
                // Example: after a search for "abc", pressing search again with "abc" opens the
                // cached dialog, while "abcd" sends a new request.
                if (!searchForUserWroteWord.equals(searchForUserTempWord))
                    retrofitGetUsersList(searchForUserWroteWord,currentLanguage);
                else
                    showUsersDialog();
            } else {
                // Non-empty input shorter than three characters is rejected locally and no request
                // is sent.
                setError(mUserNameET, getString(R.string.error_user_short));
            }
        } else {
            setError(mUserNameET, getString(R.string.error_user_empty));
        }
    }
    /**
     * -> Shows Users list dialog to choose from
     */
    private void showUsersDialog() {
        DelegationUserSearchDialog instance = DelegationUserSearchDialog.newInstance(mUsersList);
        instance.show(getSupportFragmentManager(),"");
    }

    /**
     * -> add Deligation
     */
    DelegationObj mDelegationObj;
    private void addDelegation()
    {
        mDelegationObj=new DelegationObj();
        mDelegationObj.actorUserName=mUserNameET.getText().toString().trim();
        // The dates are read from the view tags, which stay null until a date has been picked. A
        // null tag is caught by the validation below.
        mDelegationObj.startDate=(String)tvHijriStartDate.getTag();
        mDelegationObj.endDate=(String)tvHijriEndDate.getTag();
        // Only an exact, case-insensitive full-name match yields a code, so a partially typed
        // service name gives null and the save is rejected.
        mDelegationObj.serviceCode=getServiceCode(mDelegationServiceET.getText().toString().trim());
        mDelegationObj.requestCode=mDelegationReqNoET.getText().toString().trim();
        mDelegationObj.status=mDelegationStatusCB.isChecked();

        // The checks run in order and only the first failure is reported: user name length, start
        // date, end date, service code, then network.
        if(mDelegationObj.actorUserName.length() < 3)
            mUserNameET.setError(getString(R.string.user_name_couldnot_be_less_than));
        else if(mDelegationObj.startDate==null)
            Toast.makeText(this, getString(R.string.enter_delegation_start_date),Toast.LENGTH_SHORT).show();
        else if(mDelegationObj.endDate==null)
            Toast.makeText(this,getString(R.string.enter_delegation_end_date),Toast.LENGTH_SHORT).show();
        else if(mDelegationObj.serviceCode==null)
        {
            mDelegationServiceET.setError(getString(R.string.service_not_found));
            Toast.makeText(this,getString(R.string.service_not_found),Toast.LENGTH_SHORT).show();
        }
        else if(isNetworkAvailable())
            new AddDelegation(mDelegationObj).execute();
        else
            noInternetMsg();
    }

    // when finishing writting service name search about it
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The KeyEvent is null for IME actions, so the null check lets both a hardware Enter key
        // and the Done action trigger the search.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            searchAboutService();
        }
        // Returning false leaves the default editor-action handling in place after the search.
        return false;
    }
    /**
     * Setting each error to null removes both the error icon and its popup on the field.
     */
    private void removeErrorMessage(){

        this.mUserNameET.setError(null);
        this.mDelegationReqNoET.setError(null);
        this.mDelegationServiceET.setError(null);

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the user name field registers this watcher, yet any change there clears the errors
        // on all three fields.
        removeErrorMessage();
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onSelectServiceName(String selectedService, DialogFragment dialog) {
        // An empty selection keeps the dialog open and asks the user to choose, while a non-empty
        // one fills the field and closes it.
        if (!TextUtils.isEmpty(selectedService)) {
            mDelegationServiceET.setText(selectedService);
            dialog.dismiss();
        } else {
            toastMessage(getString(R.string.choose_service_name));
        }
    }



    private void startDelegationActivity() {
        Intent i=new Intent(this,DelegationsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing DelegationsActivity in the task, removing the
        // activities above it. finish() then closes this screen as well.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    /**
     * Returns the code of the first service whose English or Arabic name equals the text, ignoring
     * case. It returns null when nothing matches or the list is null, and that null blocks the
     * save.
     */
    private String getServiceCode(final String wroteServiceName){
        String serviceCode=null;
        if(mServiceList!=null)
            for (Service service:mServiceList) {

                if (service.serviceNameEn.equalsIgnoreCase(wroteServiceName)||service.serviceNameAr.equalsIgnoreCase(wroteServiceName)) {
                    serviceCode= service.serviceCode;
                    return serviceCode;
                }
            }
        return serviceCode;
    }






    /**
     * The task posts the delegation in the background and reports the outcome on the UI thread. A
     * new instance is created for each save because an AsyncTask can execute only once.
     */
    public  class AddDelegation extends AsyncTask<String,Integer,HttpRespones>{

        /**
         * These parts are filled and used only inside the constructor while the dates are rebuilt.
         */
        int startDateDay=0;
        String startDaystr=null;
        String startYear=null;
        String startMonth=null;

        int endDateDay=0;
        String endDaystr=null;
        String endMonth=null;
        String endYear=null;
        DelegationObj mDelegationObj;
        public AddDelegation(DelegationObj mDelegationObj)
        {
            this.mDelegationObj=mDelegationObj;
            // Only in Arabic mode are the date tags split on "-" into month, day and year and
            // rebuilt. Parsing the middle part as an int drops its leading zero, so "a-07-b"
            // becomes "a-7-b". The tag must have at least three dash-separated parts with a
            // numeric middle part.
            if(currentLang.equals("ar"))
            {
                String [] seperatedStart=this.mDelegationObj.startDate.split("-");
                startDateDay = Integer.parseInt(seperatedStart[1]);
                startDaystr = String.valueOf(startDateDay);
                startMonth = (seperatedStart[0]);
                startYear = seperatedStart[2];

                // This writes back into the DelegationObj passed in, which is the same object the
                // activity holds in its field.
                this.mDelegationObj.startDate=startMonth+"-"+startDaystr+"-"+startYear;

                String [] seperatedEnd= this.mDelegationObj.endDate.split("-");
                endDateDay = Integer.parseInt(seperatedEnd[1]);
                endDaystr = String.valueOf(endDateDay);
                endMonth = (seperatedEnd[0]);
                endYear = seperatedEnd[2];

                this.mDelegationObj.endDate=endMonth+"-"+endDaystr+"-"+endYear;
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DelegationAddActivity.this.startProgress();
            // The form is disabled while the request runs so its values can't be changed or
            // submitted again.
            setScreenEnable(false);
        }

        @Override
        protected HttpRespones doInBackground(String... params) {
            HttpRespones respones;
            try {

                // The server expects the fields wrapped under a single "input" key, e.g.
                // {"input":{"language":"en",...}}.
                JSONObject object=new JSONObject();

                JSONObject objectBody=new JSONObject();
                objectBody.put("language",currentLang);
                // The requester is the logged-in employee from shared preferences, while the actor
                // is the name typed in the form.
                objectBody.put("requesterUserName",userName);
                objectBody.put("actorUserName",mDelegationObj.actorUserName);
                objectBody.put("startDate",mDelegationObj.startDate);
                objectBody.put("endDate",mDelegationObj.endDate);
                objectBody.put("serviceCode",mDelegationObj.serviceCode);
                objectBody.put("requestCode",mDelegationObj.requestCode);
                objectBody.put("status",mDelegationObj.status);
                object.put("input",objectBody);
                Log.v("addBody",object.toString());
                PostRequest request=new PostRequest();
                request.setUrl("https://mobileapi.university.example/SuiteMobile/Services/Delegations.svc/AddDelegation");
                request.setObject(object);
                // The POST runs synchronously on this background thread and returns the response
                // code and body.
                respones = new DoPost().DoPost(request,false,"NoToken");

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while building or sending the request becomes a synthetic 500
                // response, which onPostExecute handles as a connection error.
                respones = new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
            }
            return respones;
        }

        @Override
        protected void onPostExecute(HttpRespones httpRespones) {

            stopProgress();
            // The form is enabled again before the response is examined, whatever the outcome.
            setScreenEnable(true);
            try {
                Log.v("AddDelegation",httpRespones.result);
                switch (httpRespones.responseCode)
                {
                    case HttpURLConnection.HTTP_OK:
                        // The reply nests three levels deep: AddDelegationResult, then status,
                        // then success. getString returns the nested value as JSON text, which is
                        // then parsed again.
                        String  AddDelegationResult= new JSONObject(httpRespones.result).getString("AddDelegationResult");
                        String status=new JSONObject(AddDelegationResult).getString("status");
                        JSONObject statusjObj=new JSONObject(status);
                        boolean success=statusjObj.getBoolean("success");
                        // On success the user sees a toast and is taken back to the delegation
                        // list, and this screen is finished.
                        if (success) {

                            Toast.makeText(DelegationAddActivity.this, getString(R.string.success_add_delegation) , Toast.LENGTH_LONG).show();
                            startDelegationActivity();
                        }
                        else
                        {
                            // On failure the server's own error_message is shown, and the form
                            // stays open for correction.
                            String error_message=statusjObj.getString("error_message");
                            Toast.makeText(DelegationAddActivity.this, error_message , Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Any status other than 200, including the synthetic 500 from doInBackground,
                    // shows the same connection alert.
                    default:
                        DialogsHelper.getAlert(DelegationAddActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;
                }


            } catch (Exception e) {
                // Missing keys or malformed JSON in a 200 reply, or a null result body, end here
                // and show the connection alert.
                e.printStackTrace();

                DialogsHelper.getAlert(DelegationAddActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
            }


        }
    }
}
