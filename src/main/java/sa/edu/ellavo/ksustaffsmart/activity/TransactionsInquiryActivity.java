/*
 * Looks up the status of a document transaction by the number the user types. onClick validates
 * the input and, when connected, starts the progress indicator, disables the submit button and
 * calls the API. onTransactionLoaded fills the id, date and status views from the first returned
 * item, and onNetworkFailure ends the busy state. While a request is pending the button is
 * disabled, so a second inquiry cannot be started from it.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.GetDeawanDocumentEvent;
import sa.edu.ellavo.ksustaffsmart.data.TransactionInquiry;
import sa.edu.ellavo.ksustaffsmart.util.ConnectionUtils;

public class TransactionsInquiryActivity extends BaseActivity implements View.OnClickListener {

    private EditText transactionEditText;
    private ImageButton submitButton;
    private TextView idTextView, dateTextView, statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions_inquiry);

        transactionEditText = (EditText) findViewById(R.id.edt_transaction_inquiry);
        submitButton = (ImageButton) findViewById(R.id.btn_submit_transaction);
        idTextView = (TextView) findViewById(R.id.tv_transaction_id);
        dateTextView = (TextView) findViewById(R.id.tv_transaction_date);
        statusTextView = (TextView) findViewById(R.id.tv_transaction_status);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden and earlier results are cleared before validation, so a rejected
        // input never leaves an old result on screen.
        hideKeyboard();

        // clear prev values
        clearValues();

        if (transactionEditText.getText() == null || transactionEditText.getText().toString().isEmpty()) {
            transactionEditText.setError(getString(R.string.errEmptyTransactionId));
        } else {
            String no = transactionEditText.getText().toString().trim();
            // A trimmed value of "0" is rejected as invalid, just as a blank field is rejected as
            // empty.
            if (!no.equals("0")) {
                doTransactionInquiry(no);
            } else {
                transactionEditText.setError(getString(R.string.errInvalidTransactionId));
            }
        }
    }

    private void clearValues() {
        idTextView.setText("");
        dateTextView.setText("");
        statusTextView.setText("");
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = TransactionsInquiryActivity.this.getCurrentFocus();
        // When nothing has focus, a fresh View stands in so getWindowToken can still be called
        // without a NullPointerException.
        if (view == null) {
            view = new View(TransactionsInquiryActivity.this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void doTransactionInquiry(String transactionId) {
        boolean isConnected = new ConnectionUtils().isConnectedOrConnecting(this);
        // When offline nothing is sent and no progress is shown.
        if(isConnected) {
            startProgress();

            // The button is re-enabled in onTransactionLoaded and in onNetworkFailure.
            submitButton.setEnabled(false);

            get_retrofit_api().getDeawanDocumentStatus(String.valueOf(transactionId), lang);
        }
    }

    @Subscribe
    public void onTransactionLoaded(GetDeawanDocumentEvent event) {
        stopProgress();

        submitButton.setEnabled(true);
        try {
            // Only the first element of objData is shown; any further items are ignored.
            if (event.result.transactionsResponse.isValid()) {
                TransactionInquiry transactionInquiry = event.result.transactionsResponse.objData.get(0);
                idTextView.setText(transactionInquiry.id);
                dateTextView.setText(transactionInquiry.date);
                statusTextView.setText(transactionInquiry.status);
                Log.e(TAG, "transaction string: " + transactionInquiry.toString());
            } else {
                clearValues();
                displayEmptyState();
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere along the reply chain, such as a missing result or
            // response, is treated the same as finding no transactions.
            Log.e(TAG, e.getMessage());
            displayEmptyState();
        }
    }

    @Override
    protected void onSlidingMenuIconClicked() { // Clear any errors before opening the menu
        // remove error
        removeEditTextError();
        hideKeyboard();
    }

    private void removeEditTextError() {
        // The guard makes this do nothing if the field has not yet been assigned in onCreate.
        if (transactionEditText != null) {
            transactionEditText.setError(null);
        }
    }

    private void displayEmptyState() {
        toastMessage(getString(R.string.strNoTransactions));
    }

    @Override
    public void onNetworkFailure(FailureEvent event) {
        // This also ends the busy state, so the user can retry after a failed request.
        super.onNetworkFailure(event);
        stopProgress();
        submitButton.setEnabled(true);
    }
}
