/*
 * Loads the employee's profile and shows its job and bank fields as a labelled list. onCreate
 * starts progress and asks the application's service for the profile of mEmployeeNum in the
 * current language. The answer comes back on the bus as a UserProfileEvent. Depending on the
 * operation status, the handler switches the ViewSwitcher to child 0 after a failure message or to
 * child 1 for the list. On success it turns the first profile into label and value rows for
 * JobInfoAdapter, and that profile is also written to the saved instance state.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.adapter.JobInfoAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.UserProfileEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.UserProfileResult;
import sa.edu.ellavo.ksustaffsmart.data.JobInfoItem;
import sa.edu.ellavo.ksustaffsmart.data.UserProfile;
import sa.edu.ellavo.ksustaffsmart.util.DateConverter;
import sa.edu.ellavo.ksustaffsmart.util.DividerItemDecoration;

public class JobInformationActivity extends BaseActivity {

    private RecyclerView mJobInfoList;
    private UserProfile mUserProfile;
    private ViewSwitcher mViewSwitcher;
    /**
     * Bundle key under which the loaded profile is saved in onSaveInstanceState.
     */
    private String USER_KEY = "user_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        setUpKSUActionBar(getString(R.string.strJobInfo));
        initViews();
        startProgress();
        if (isNetworkAvailable()) {
            getJobInfoData();
        }else {
            noInternetMsg();
        }
    }


    public void getJobInfoData()
    {
        ((StaffApplication)this.getApplication()).getMkKsuStaffService().getUserProfile(mEmployeeNum , lang);
    }

    private void setupView(Activity activity) {
        mJobInfoList = (RecyclerView) activity.findViewById(R.id.jobInfoList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);

        // The list is not declared fixed-size, so it may resize as rows are bound.
        mJobInfoList.setHasFixedSize(false);
        mJobInfoList.setLayoutManager(mLayoutManager);
        mJobInfoList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void initViews() {
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        setupView(this);
    }

    private void updateJobInfoView(UserProfileResult result) {
        // Only the first entry of objPay is shown, and any further entries are ignored.
        mUserProfile = result.UserProfileResult.objPay.get(0);
        JobInfoAdapter jobInfoAdapter = new JobInfoAdapter(this, convertUserProfileList());
        mJobInfoList.setItemAnimator(new DefaultItemAnimator());
        mJobInfoList.setAdapter(jobInfoAdapter);
    }

    /**
     * Builds ten rows in a fixed display order, each pairing a localized label with the matching
     * profile field. The adapter shows them in this order.
     */
    private ArrayList<JobInfoItem> convertUserProfileList() {
        ArrayList<JobInfoItem> userProfileList = new ArrayList<>();
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strEmployeeID), mUserProfile.EmployeeNumber));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strRank), mUserProfile.Rank));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strGrade), mUserProfile.Grade));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strHiringDate), mUserProfile.HiringDate));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strJobTitle), mUserProfile.jobTitle));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strSection), mUserProfile.Section));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strStatus), mUserProfile.EmployeeStatus));
        // When lang is "1", the government start date passes through DateConverter.toGregorian
        // before display. For any other lang it is shown exactly as the service sent it.
        if (lang.equals("1")) {
            userProfileList.add(new JobInfoItem(getResources().getString(R.string.strGovStartWork),
                                DateConverter.toGregorian(mUserProfile.GovStartWork)));
        }else {
            userProfileList.add(new JobInfoItem(getResources().getString(R.string.strGovStartWork), mUserProfile.GovStartWork));
        }
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strBankName), mUserProfile.BankName));
        userProfileList.add(new JobInfoItem(getResources().getString(R.string.strBankAN), mUserProfile.BankAccNo));

        return userProfileList;
    }

    @Subscribe
    public void onJobInfoLoaded(final UserProfileEvent event)
    {
        stopProgress();

        // Status 0 is handled as a failure that carries a message, and 1 as success. Any other
        // value only stops progress and leaves the view as it was.
        final int status = event.userProfileResult.UserProfileResult.objResult.OperationStatus;
        if (status == 0) {
            // A status-0 reply without a message shows no alert and does not switch views.
            if (event.userProfileResult.UserProfileResult.objResult.Message != null) {
                String message = event.userProfileResult.UserProfileResult.objResult.Message;
                DialogsHelper.getAlert(this, "", message, getString(R.string.ok), "", null, null).show();
                // handleEmptyState from BaseActivity receives the switcher before child 0 is
                // displayed. Child 0 is the view used for failures here and in LibraryActivity.
                handleEmptyState(mViewSwitcher);
                mViewSwitcher.setDisplayedChild(0);
            }
        }else if (status == 1) {
            if (event.userProfileResult.UserProfileResult.objPay != null) {
                mViewSwitcher.setDisplayedChild(1);
                updateJobInfoView(event.userProfileResult);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The profile is saved only after a successful load, because it stays null until
        // updateJobInfoView runs.
        if (mUserProfile != null) {
            outState.putParcelable(USER_KEY, mUserProfile);
        }
    }
}
