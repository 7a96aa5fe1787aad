/*
 * Collects a subject and body for an IT support message and sends them through the retrofit API,
 * together with mEmpUsername and lang inherited from BaseActivity. Two text watchers keep a
 * trimmed copy of each field and a flag saying whether it is non-blank. The send button reads both
 * flags: it sends only when both hold, and marks each blank field with an error. The reply arrives
 * on the bus as an ITSupportEvent, and a valid result shows a confirmation and opens the
 * dashboard.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ITSupportEvent;

public class ITSupportActivity extends BaseActivity {

    private Button mSendButton;
    private String mSubject, mBody;
    private EditText mEmailSubject, mEmailBody;
    /**
     * Both flags start false, so a field the user never typed in counts as blank when send is
     * pressed.
     */
    private boolean isBody = false, isSubject = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Limits opening the sliding menu by drag to the screen margin, so swipes inside the form
        // fields do not pull it open.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it__support);
        setUpKSUActionBar(getString(R.string.strITSupport));
        mEmailBody = (EditText) findViewById(R.id.emailBody);
        mEmailSubject = (EditText) findViewById(R.id.emailSubject);
        mSendButton = (Button) findViewById(R.id.sendButton);
        handleUserActions();
    }

    public void handleUserActions() {
        mEmailSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged and afterTextChanged run the same check, so the flag and stored
                // subject are current after either callback. Whitespace-only text such as "   "
                // counts as empty.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mEmailSubject.setError(null);
                    isSubject = true;
                    // mSubject keeps its last non-blank value when the field is cleared. The
                    // isSubject flag, not mSubject, decides whether anything is sent.
                    mSubject = s.toString().trim();
                } else {
                    mEmailSubject.setError(getString(R.string.strInvalidSubject));
                    isSubject = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mEmailSubject.setError(null);
                    isSubject = true;
                    mSubject = s.toString().trim();
                } else {
                    mEmailSubject.setError(getString(R.string.strInvalidSubject));
                    isSubject = false;
                }
            }
        });
        mEmailBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mEmailBody.setError(null);
                    isBody = true;
                    mBody = s.toString().trim();
                } else {
                    mEmailBody.setError(getString(R.string.strInvalidBody));
                    isBody = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mEmailBody.setError(null);
                    isBody = true;
                    mBody = s.toString().trim();
                } else {
                    mEmailBody.setError(getString(R.string.strInvalidBody));
                    isBody = false;
                }
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendButtonClicked();
            }
        });
    }

    private void sendITSupportRequest() {
        if (isNetworkAvailable()) {
            // The result is not returned here; it is posted later on the bus as an ITSupportEvent.
            get_retrofit_api().sendITSupportRequest(mEmpUsername, lang, mSubject, mBody);
        } else {
            noInternetMsg();
        }
    }

    public void onSendButtonClicked() {
        // The two error checks below run whether or not a send happened, so with both fields
        // blank, both get an error from a single click.
        if (isBody && isSubject) {
            sendITSupportRequest();
        }

        if (!isBody) {
            mEmailBody.setError(getString(R.string.strInvalidBody));
        }

        if (!isSubject) {
            mEmailSubject.setError(getString(R.string.strInvalidSubject));
        }
    }

    @Subscribe
    public void onITSupportRequestSent(ITSupportEvent event) {
        stopProgress();
        // An invalid result only stops the progress indicator and shows nothing else.
        if (event.result.isResultValid() ) {
            try {
                Toast.makeText(this, getString(R.string.strMessageSent), Toast.LENGTH_LONG).show();
                openActivity(Dashboard.class);
            } catch (Exception e) {
                // A failure while showing the toast or opening the dashboard is logged instead of
                // thrown, which leaves the user on this screen.
                logError(e.getMessage());
            }
        }
    }
}
