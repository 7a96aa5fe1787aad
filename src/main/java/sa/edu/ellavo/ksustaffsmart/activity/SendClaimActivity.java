/*
 * Lets the employee type a claim and send it. A TextWatcher copies the trimmed text into
 * claimDescription after every edit. The send button checks that field and the network, then calls
 * the API. The reply arrives as a SendClaimEvent handled by onClaimeSent, while a FailureEvent
 * brings up a server-problem dialog.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SendClaimEvent;

public class SendClaimActivity extends BaseActivity {

    private EditText mSendClaimEdt;
    /**
     * Holds a trimmed copy of the edit text, so whitespace-only input counts as empty. It starts
     * empty, so pressing send before typing shows the error.
     */
    private String claimDescription = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_claim);
        setUpKSUActionBar(getString(R.string.title_activity_send_claim));

        mSendClaimEdt = (EditText) findViewById(R.id.sendClaimEditText);
        Button mSendClaimBtn = (Button) findViewById(R.id.sendClaimBtn);

        mSendClaimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendButtonClicked((Button) v);
            }
        });

        mSendClaimEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // claimDescription still holds the text from before this edit at this point,
                // because afterTextChanged updates it only after this callback.
                if (!TextUtils.isEmpty(claimDescription)) {
                    mSendClaimEdt.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSendEditActionClicked(s);
            }
        });
    }

    private void onSendButtonClicked(Button button) {
        logError("Claim Desc" + claimDescription);

        // Validation reads claimDescription rather than the EditText, so it relies on the watcher
        // having stored the latest text.
        if (!TextUtils.isEmpty(claimDescription)) {
            mSendClaimEdt.setError(null);
            if (isNetworkAvailable()) {
                sendClaim();
            } else {
                noInternetMsg();
            }
        } else {
            mSendClaimEdt.setError(getString(R.string.strInvalidClaimBody));
        }
    }

    private boolean onSendEditActionClicked(Editable textView) {
        claimDescription = textView.toString().trim();
        return true;
    }

    private void sendClaim() {
        get_retrofit_api().sendClaim(mEmployeeNum, lang, claimDescription);
    }

    @Subscribe
    public void onClaimeSent(SendClaimEvent event) {
        stopProgress();

        logInfo("Claim Sent!");

        // Status Code is 1 -> Success
        if (event.sendClaimResult.sendClaimResult.OperationStatus == 1) {
            // On success a server message is shown by itself and the screen stays open. Only when
            // there is no message is the default text shown and the claim list opened.
            if (event.sendClaimResult.sendClaimResult.Message != null) {
                String mes = event.sendClaimResult.sendClaimResult.Message;
                toastMessage(mes);
            }
            else {
                toastMessage(getString(R.string.strClaimSent));
                openActivity(ClaimListActivity.class);
            }
        } else {
            // Any status other than 1 shows the server's message in an alert with an OK button.
            DialogsHelper.getAlert(SendClaimActivity.this, "", event.sendClaimResult.sendClaimResult.Message,
                    getString(R.string.ok), "", null, null).show();
        }
    }

    @Subscribe
    public void sendClaimError(FailureEvent error) {
        // Any FailureEvent received here shows the generic server-problem alert.
        DialogsHelper.getAlert(
                SendClaimActivity.this, "", getString(R.string.str_server_problem),
                getString(R.string.ok), "",
                null, null).show();
    }
}
