/*
 * Checks a verification code in the forgot-password flow and submits it. onCreate reads the
 * expected code and the user name from the launching Intent. A TextWatcher then compares the typed
 * text with that code and enables the verify button only on a match. The click sends the code
 * through the application's service, and the outcome comes back as an Otto event. The activity is
 * registered on the bus only between onResume and onPause, so its handlers run only while it is in
 * the foreground; a valid result opens LoginActivity and closes this screen.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ForgotPasswordVerificationEvent;

public class ActivationActivity extends AppCompatActivity {
    /**
     * Set to true only by an exact match in afterTextChanged and never set back to false in this
     * class; onClick reads it to choose between showing an error and submitting.
     */
    boolean isCode = false;
    /**
     * The typed text must equal this after trimming; it keeps its empty default when the Intent
     * has no extras.
     */
    String originalCode = "";
    String enteredCode  = "";
    String username     = "";
    Button mVerifyButton;
    EditText mActivationCodeEditText;
    private final String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        hideMenu();
        disableHomeIV();
        setKSUTitle(getString(R.string.title_activity_activation));

        // getExtras() returns null when the Intent carries no extras; the resulting
        // NullPointerException is only logged, so the screen still opens with the empty defaults.
        try
        {
            originalCode = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
            username = getIntent().getExtras().getString("uname");

        }
        catch (Exception ex)
        {
            Log.e(TAG, "onCreate " + ex.getMessage());
        }

        mVerifyButton = (Button) findViewById(R.id.verifyButton);
        // Starts disabled; only a matching code in afterTextChanged enables it.
        mVerifyButton.setEnabled(false);
        mActivationCodeEditText = (EditText) findViewById(R.id.activationCodeEditText);
        mActivationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Length is measured before trimming, and the comparison is made after it. Exactly
                // 3 characters takes neither branch, so any earlier error stays shown. More than 3
                // characters that do not match leave the button and isCode unchanged. Example:
                // with originalCode 4821, typing 4821 enables the button, while typing 48 shows
                // the invalid-code error.
                if(s.toString().length() > 3)
                {
                    if (s.toString().trim().equals(originalCode))
                    {
                        mActivationCodeEditText.setError(null);
                        isCode = true;
                        enteredCode = s.toString().trim();
                        mVerifyButton.setEnabled(true);

                    }

                }
                else if (s.toString().length() < 3)
                {
                    mActivationCodeEditText.setError( getString(R.string.strInvalidActivationCode) );
                }


            }
        });

        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCode)
                {
                    mActivationCodeEditText.setError(getString(R.string.strInvalidActivationCode));
                }
                else
                {
                    verifyForgotPassword();
                }
            }
        });
    }
    public void disableHomeIV() {
        ImageView homeIv;
        homeIv = (ImageView) findViewById(R.id.homeIv);
        homeIv.setClickable(false);
        homeIv.setVisibility(View.GONE);
    }

    public void hideMenu() {

        View navItem;
        navItem = findViewById(R.id.navItem);
        navItem.setVisibility(View.GONE);

    }

    public void setKSUTitle(String title) {
        TextView headerTitle;
        headerTitle = (TextView) findViewById(R.id.secondHeaderTitle);
        headerTitle.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause; without registration neither @Subscribe handler below
        // would be called.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void verifyForgotPassword() {
        ((StaffApplication) getApplication()).getMkKsuStaffService().verifyForgotPassword(username, "1", enteredCode);
    }
    @Subscribe
    public void onNetworkFailure(FailureEvent ev) {

        Log.e(getClass().getSimpleName(), "Error: " + ev.retrofitError.getMessage());
        // Connection errors carry no HTTP response
        String status = ev.retrofitError.getResponse() != null
                ? "" + ev.retrofitError.getResponse().getStatus()
                : "" + ev.retrofitError.getMessage();
        Toast.makeText(ActivationActivity.this, status, Toast.LENGTH_SHORT).show();


    }

    @Subscribe
    public void onForgotPassword(ForgotPasswordVerificationEvent event) {
        // Walks the nested result without null checks; isResultValid alone decides between going
        // to login and showing the invalid-code toast.
        if (event.forgotPasswordVerificationResult.forgotPasswordResponse.forgetPasswordResult.isResultValid())
        {
            Toast.makeText(ActivationActivity.this, "Successful!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ActivationActivity.this, LoginActivity.class));
            // Removes this screen from the back stack, so Back from the login screen does not
            // return to code entry.
            finish();
        }
        else
        {
            Toast.makeText(ActivationActivity.this, getString(R.string.strInvalidActivationCode), Toast.LENGTH_SHORT).show();
        }
    }
}
