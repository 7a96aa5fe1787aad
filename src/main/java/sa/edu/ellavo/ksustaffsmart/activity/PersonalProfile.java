/*
 * Shows the employee's profile card and passport details. onCreate finds the views, sends a
 * profile request and a passport request, and inflates an empty passport item into its container.
 * Each reply arrives as a bus event and fills its views. The passport reply is written into the
 * view kept in mPassportView by makePassportItem. Tapping the birth date switches it between its
 * Hijri and Gregorian forms.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PassportLoadedEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.UserProfileEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PassportInfoResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.UserProfileResult;
import sa.edu.ellavo.ksustaffsmart.data.PassportInfo;
import sa.edu.ellavo.ksustaffsmart.data.UserProfile;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class PersonalProfile extends BaseActivity {

    TextView arabicTextView;
    TextView nationalId;
    TextView birthDate;
    TextView socialNo;
    TextView telNo;
    TextView mobileNom;
    TextView email;
    TextView website;
    /**
     * True while the birth date shows the Hijri form; each tap flips it.
     */
    private boolean isDateTriggered = false;

    // passport

    ViewGroup passportContainer;
    private View mPassportView;
    private PassportInfo mPassportInfo;
    private LinearLayout personalInfoCard;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the activity's references to the two containers held as fields.
        passportContainer = null;
        personalInfoCard = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        setUpKSUActionBar(getString(R.string.strProfile));

        personalInfoCard = (LinearLayout) findViewById(R.id.personal_info_card);
        passportContainer = (ViewGroup) findViewById(R.id.passPortContainer);

        // Most profile fields are looked up inside personalInfoCard, so the card must be found
        // first.
        initPersonalView();

        if (isNetworkAvailable()) {
            getJobInfoData();
            getPPData();
        } else {
            noInternetMsg();
        }

        // Inflates the passport item that a later passport reply fills.
        initPassportView();
    }

    public void getJobInfoData() {
        get_retrofit_api().getUserProfile(mEmployeeNum, lang);
    }

    public void getPPData() {
        get_retrofit_api().getPassportInfo(mEmployeeNum, lang);

    }

    public void initPersonalView() {

        arabicTextView = (TextView) findViewById(R.id.arabicName);
        nationalId = (TextView) personalInfoCard.findViewById(R.id.personal_info_national);
        birthDate = (TextView) personalInfoCard.findViewById(R.id.personal_info_birth_date);
        socialNo = (TextView) personalInfoCard.findViewById(R.id.personal_info_social_nom);
        telNo = (TextView) personalInfoCard.findViewById(R.id.personal_info_tel_nom);
        mobileNom = (TextView) personalInfoCard.findViewById(R.id.personal_info_mobile_nom);
        email = (TextView) personalInfoCard.findViewById(R.id.personal_info_alt_email);
        website = (TextView) personalInfoCard.findViewById(R.id.personal_info_website);
    }

    private void updatePersonalView(UserProfileResult result) {

        // Only the first profile in objPay is shown.
        UserProfile userProfile = result.UserProfileResult.objPay.get(0);
        arabicTextView.setText(userProfile.employeeName);

        ImageView profilePicture = (ImageView)findViewById(R.id.profilePicture);
        if (userProfile.isMale)
            profilePicture.setImageResource(R.drawable.figure_male);
        else
            profilePicture.setImageResource(R.drawable.figure_female);

        nationalId.setText(userProfile.NationalityName);

        final String hijriDate = userProfile.HijriBirthDate;
        final String gregDate = userProfile.GregorianBirthDate;

        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateIconClicked((TextView) v, gregDate, hijriDate);
            }
        });

        // Language 0 starts with the Hijri form and any other language with the Gregorian form.
        // For example, language 0 shows hijriDate with the flag true, and the first tap shows
        // gregDate and sets the flag to false.
        isDateTriggered = KSUSharedPref.getLanguage(this) == 0;

        if (isDateTriggered)
            birthDate.setText(hijriDate);
        else
            birthDate.setText(gregDate);

        socialNo.setText(userProfile.SocialNo);
        telNo.setText(userProfile.TelephoneNumber);
        mobileNom.setText(userProfile.CellNumber);
        email.setText(userProfile.EmailAddress);
        website.setText(userProfile.Website);
    }

    /**
     * The flag tells which form is on screen; this shows the other form and then flips the flag.
     */
    private void onDateIconClicked(TextView textView, String gregDate, String hijDate) {
        if (isDateTriggered)
            changeDateValue(textView, gregDate);
        else
            changeDateValue(textView, hijDate);

        isDateTriggered = !isDateTriggered;
    }

    private void changeDateValue(TextView textView, String currentValue) {
        textView.setText("");
        textView.setText(currentValue);
    }

    // //////////////////////// Events /////////////////////////

    @Subscribe
    public void onJobInfoLoaded(UserProfileEvent event) {
        stopProgress();
        // Success means OperationStatus 1 and a non-null objPay. Otherwise the server message is
        // shown if there is one, and nothing happens if there is none.
        if (event.userProfileResult.UserProfileResult.objResult.OperationStatus
                .intValue() == 1
                && event.userProfileResult.UserProfileResult.objPay != null) {
            updatePersonalView(event.userProfileResult);
        } else {
            if (event.userProfileResult.UserProfileResult.objResult.Message != null) {
                String message = event.userProfileResult.UserProfileResult.objResult.Message;
                DialogsHelper.getAlert(this, "", message,
                        getString(R.string.ok), "", null, null).show();
            }
        }
    }

    @Subscribe
    public void onPassportInfoLoaded(PassportLoadedEvent event) {
        stopProgress();
        // Replies that fail isValid are ignored without any message.
        if (event.passportInfoResult.GetPassportInfoResult.isValid()) {
            onPassportInfoLoaded(event.passportInfoResult);
        }
    }

    private void onPassportInfoLoaded(PassportInfoResult result) {
        // Only the first passport entry is shown.
        mPassportInfo = result.GetPassportInfoResult.objPay.get(0);
        createPassportItemsAlt();
    }

    private void initPassportView() {
        if (passportContainer != null) {
            passportContainer.removeAllViews();
            passportContainer.addView(makePassportItem(1, passportContainer));
        }
    }

    private void createPassportItemsAlt() {
        updatePassportInfoView(mPassportInfo, mPassportView);
    }

    // /////////////// Passport item
    private View makePassportItem(int itemId, ViewGroup container) {
        // Inflated with attachToRoot false so that initPassportView adds it itself; the view is
        // also kept for updatePassportInfoView.
        mPassportView = getLayoutInflater().inflate(R.layout.passport_item,
                container, false);

        return mPassportView;
    }

    private void updatePassportInfoView(PassportInfo passportInfo, View view) {
        TextView ppName = (TextView) view.findViewById(R.id.pp_item_name);
        TextView ppNom = (TextView) view.findViewById(R.id.pp_item_nom);
        TextView ppDate = (TextView) view.findViewById(R.id.pp_item_date);

        ppName.setText(passportInfo.EmployeeName);
        ppNom.setText(passportInfo.PassportNumber);
        ppDate.setText(passportInfo.ExpirationDate);
    }
}
