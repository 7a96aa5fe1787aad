/*
 * Lets the user change their password. Pressing the verify button reads the three fields and runs
 * one validator for each. Only when all three flags are set are the old and new passwords sent
 * through the retrofit API. The result comes back as a ChangePasswordEvent on the bus: success
 * shows a toast and opens the Dashboard, and failure re-enables the button and shows the server's
 * message. The validators share state through the password fields and the flags, so the order in
 * which they run matters.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ChangePasswordEvent;

public class ChangePW extends BaseActivity{

    private EditText mNewPasswordEditText;
    private EditText mOldPasswordEditText;
    private EditText mNewPasswordConfirmationET;
    private Button mVerificationButton;
    private String oldPassword, newPassword, confirmedPassword;
    /**
     * Each flag is written by its validator and read together in onVerificationButtonClicked; all
     * start false, so no request goes out before a full validation pass.
     */
    private boolean isOldPwValid = false, isNewPwValid = false, isConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        setUpKSUActionBar(getString(R.string.navdrawer_item_change_password));
        initViews();
        // Only the button gets a listener here, so the fields are checked on each press rather
        // than while typing.
        handleViews_2();
    }

    private void initViews() {
        mVerificationButton = (Button) findViewById(R.id.verifyButton);
        mOldPasswordEditText = (EditText) findViewById(R.id.oldPW);
        mNewPasswordEditText = (EditText) findViewById(R.id.newPW);
        mNewPasswordConfirmationET = (EditText) findViewById(R.id.confirmNew);
    }

    private void handleViews() {
        mOldPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oldPassword = s.toString().trim();
                if (oldPassword.length() < 6)
                    showError(mOldPasswordEditText, getString(R.string.strShortPassword));
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateOldPassword(s.toString());
            }
        });

        mNewPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = s.toString();
                if (newPassword.length() < 6)
                    showError(mNewPasswordEditText, getString(R.string.strShortPassword));
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateNewPassword(s.toString().trim());
            }
        });

        mNewPasswordConfirmationET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmedPassword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePasswordConfirmation(s.toString().trim());
            }
        });

        mVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVerificationButtonClicked((Button) v);
            }
        });
    }

    private void handleViews_2() {
        mVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVerificationButtonClicked((Button) v);
            }
        });
    }

    private void showError(EditText et, String error) {
        et.setError(error);
    }

    private void onPasswordMismatch() {
        logError("Error: password mismatch");
        if (!isConfirm) {
            showError(mNewPasswordConfirmationET, getString(R.string.strEnterPasswordConfirm));
            mNewPasswordConfirmationET.setText("");
            mNewPasswordConfirmationET.requestFocus();
        }
        if (!isOldPwValid) {
            showError(mOldPasswordEditText, getString(R.string.strEnterOldPassword));
            mOldPasswordEditText.setText("");
            mOldPasswordEditText.requestFocus();
        }
        if (!isNewPwValid) {
            showError(mNewPasswordEditText, getString(R.string.strEnterNewPassword));
            mNewPasswordEditText.setText("");
            mNewPasswordEditText.requestFocus();
        }
    }

    private void onVerificationButtonClicked(Button btn) {
        // The old password is stored before the new one is validated, because validateNewPassword
        // compares against oldPassword. Likewise newPassword is stored before the confirmation is
        // checked against it. All three values are trimmed, so surrounding spaces never count.
        oldPassword = mOldPasswordEditText.getText().toString().trim();
        validateOldPassword(oldPassword);
        newPassword = mNewPasswordEditText.getText().toString().trim();
        validateNewPassword(newPassword);
        confirmedPassword = mNewPasswordConfirmationET.getText().toString().trim();
        validatePasswordConfirmation(confirmedPassword);
        if (isNewPwValid && isOldPwValid && isConfirm) {
            changePassword();
        }
    }

    private void validateOldPassword(String oldPw) {
        // More than five characters means at least six after trimming; for example a
        // five-character entry fails and shows the short-password error.
        if (oldPw.length() > 5) {
            isOldPwValid = true;
            mOldPasswordEditText.setError(null);
            logInfo("Old Password is valid");
        } else {
            isOldPwValid = false;
            mOldPasswordEditText.setError(getString(R.string.strShortPassword));
        }
    }

    private void validateNewPassword(String newPw) {
        // The three checks run in turn and the last one decides the flag. For old and new both
        // "abcdef", the length test passes, the equality test sets the flag false, and the third
        // test, which needs a different value, leaves it false. When both the short and the
        // equality error apply, the equality message is the one left on the field.
        if (newPw.trim().length() < 6) {
            isNewPwValid = false;
            showError(mNewPasswordEditText, getString(R.string.strShortPassword));
        }
        if (newPw.equals(oldPassword)) {
            showError(mNewPasswordEditText, getString(R.string.strInvalidOldPassword));
            isNewPwValid = false;
        }
        if (newPw.length() > 5 && !newPw.equals(oldPassword)) {
            mNewPasswordEditText.setError(null);
            logInfo("New Password is valid");
            isNewPwValid = true;
        }
    }

    private void validatePasswordConfirmation(String confirmedPw) {
        // Same pattern as validateNewPassword, except the value must equal the stored newPassword;
        // when the entry is both short and different, the mismatch message replaces the
        // short-password message.
        if (confirmedPw.length() < 6) {
            isConfirm = false;
            showError(mNewPasswordConfirmationET, getString(R.string.strShortPassword));
        }
        if (!confirmedPw.equals(newPassword)) {
            showError(mNewPasswordConfirmationET, getString(R.string.errPasswordMismatch));
            isConfirm = false;
        }
        if (confirmedPw.length() > 5 && confirmedPw.equals(newPassword)) {
            mNewPasswordConfirmationET.setError(null);
            logInfo("New Password Confirmation is valid");
            isConfirm = true;
        }
    }

    private void changePassword() {
        // The button stays disabled until the response arrives, so repeated taps cannot send the
        // request twice; onChangePasswordEvent turns it back on only after a failure.
        mVerificationButton.setEnabled(false);
        mVerificationButton.setClickable(false);
        get_retrofit_api().changePassword(mEmpUsername, lang, oldPassword, newPassword);
    }

    @Subscribe
    public void onChangePasswordEvent(ChangePasswordEvent event) {
        stopProgress();
        if (event.changePasswordResult.changePasswordResult.isResultValid()) {
            // On success the button stays disabled while the Dashboard opens.
            toastMessage(getString(R.string.strPasswordChanged));
            openActivity(Dashboard.class);
        } else {
            mVerificationButton.setEnabled(true);
            mVerificationButton.setClickable(true);
            // A NullPointerException while showing the server message is logged instead of ending
            // the activity.
            try {
                toastMessage(event.changePasswordResult.changePasswordResult.Message);
            } catch (NullPointerException npe) {
                logError(npe.getMessage());
            }
        }
    }


}
