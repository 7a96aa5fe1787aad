/*
 * Lets a user request a password reset by username, then hands off to account activation. A text
 * watcher keeps a validity flag and the trimmed username up to date as the field is edited. The
 * verify button checks that flag and connectivity before sending the request through the
 * application's service. The reply is not returned from the call but arrives on the Otto bus,
 * where onForgotPassword or onNetworkFailure handles it. Both handlers run only while the activity
 * is registered, between onResume and onPause. A valid reply opens ActivationActivity with the
 * verification code and username, and back navigation goes to LoginActivity.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ForgetPasswordEvent;

public class ForgetPassword extends AppCompatActivity {

    /**
     * Starts false, so pressing verify before typing anything shows the field error instead of
     * sending.
     */
    boolean isUsernameValid = false;
    EditText mUsernameEdit;
    Button mVerifyButton;

    /**
     * Updated only when the input passes the length check. After the text is shortened below two
     * characters, it keeps the last valid value while isUsernameValid is false.
     */
    String username = "";

    /**
     * Called When the activity is First Created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        hideMenu();
        disableHomeIV();
        setKSUTitle(getString(R.string.strForgetPassword));

        mVerifyButton = (Button) findViewById(R.id.verifyButton);
        mUsernameEdit = (EditText) findViewById(R.id.usernameEdit);

        mUsernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted on the untrimmed text, while the stored username is
                // trimmed. For example, "ab" passes and is stored as "ab", and a single "a" fails.
                if (s.toString().length() < 2) {
                    mUsernameEdit.setError(getString(R.string.strInvalidField));
                    isUsernameValid = false;
                } else {
                    mUsernameEdit.setError(null);
                    isUsernameValid = true;
                    username = s.toString().trim();
                }
            }
        });

        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUsernameValid) {
                    mUsernameEdit.setError(getString(R.string.strInvalidField));
                } else {
                    if (isNetworkAvailable()) {
                        forgotPassword();
                    } else {
                        noInternetMsg();
                    }
                }
            }
        });
    }

    public void
    disableHomeIV()  // nav_menu_btn button on top left corner
    {
        ImageView homeIv = (ImageView) findViewById(R.id.homeIv);
        homeIv.setClickable(false);
        homeIv.setVisibility(View.GONE);
    }

    public void hideMenu()  // Hide the menu at left corner
    {
        findViewById(R.id.navItem).setVisibility(View.GONE);
    }

    public void setKSUTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.secondHeaderTitle);
        textView.setText(title);
    }

    // Method For Sending password reset request
    private void forgotPassword() {
        ((StaffApplication)getApplication()).getMkKsuStaffService().forgotPassword(username, "1");
    }

    /**
     * Subscribes For receiving Failure Events if any
     *
     * @param event : Failure Event if occurred
     */
    @Subscribe
    public void onNetworkFailure(FailureEvent event) {
        // When a response exists, the toast shows only its status code, such as "500". Otherwise
        // it shows the error message text.
        Log.e(getClass().getSimpleName(), "Error: " + event.retrofitError.getMessage());
        // Connection errors carry no HTTP response
        String status = event.retrofitError.getResponse() != null
                ? "" + event.retrofitError.getResponse().getStatus()
                : "" + event.retrofitError.getMessage();
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subscribe for receiving forget password response
     *
     * @param event : Forget Password Event received
     */
    @Subscribe
    public void onForgotPassword(ForgetPasswordEvent event) {
        // Only a result whose isResultValid() holds moves on. Any other reply keeps the user on
        // this screen with the invalid-field toast so they can try again.
        if (event.forgotPasswordResult.forgotPasswordResponse.forgetPasswordResult.isResultValid()) {
            final String message = getString(R.string.strForgotPassword);
            // Concatenation turns the code into a String whatever its type, so a null code becomes
            // the text "null".
            final String code = "" + event.forgotPasswordResult.forgotPasswordResponse.verificationCode;
            // The button stops taking clicks, so a second press cannot send another request while
            // the activity is closing.
            mVerifyButton.setClickable(false);

            Toast.makeText(this, message + " ", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(this, ActivationActivity.class);
            // The code travels under Intent.EXTRA_TEXT and the username under the "uname" key, and
            // whatever reads them must use the same keys.
            mIntent.putExtra(Intent.EXTRA_TEXT, code);
            mIntent.putExtra("uname", username);
            startActivity(mIntent);
            // Finishing removes this screen from the back stack, so going back from activation
            // does not return here.
            finish();
        } else {
            Toast.makeText(this, getString(R.string.strInvalidField), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pair up, so events posted while the
        // activity is paused are not delivered to it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity. Starting LoginActivity explicitly
        // makes back land on the login screen even when it is not below this one in the stack.
        startActivity(new Intent(this , LoginActivity.class));
        finish();
    }

    //check for connectivity
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void noInternetMsg() {
        DialogsHelper.getAlert(this , "" , getString(R.string.msg_no_connection) , getString(R.string.ok) , ""
        , null , null).show();
    }
}
