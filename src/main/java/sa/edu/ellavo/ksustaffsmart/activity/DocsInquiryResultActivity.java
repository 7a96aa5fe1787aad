/*
 * Shows the result of a document inquiry in a vertical RecyclerView list. The response and the
 * inquired number come from Intent extras set by DocsInquiryActivity. onStart reads these extras
 * and builds a DocsInquiryAdapter from them each time the activity starts. The back button
 * finishes the activity.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.DocsInquiryAdapter;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiry;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;

public class DocsInquiryResultActivity extends BaseActivity {

    /**
     * The tag is taken from DocsInquiryActivity's simple name, so log lines carry that class's
     * name.
     */
    private final String TAG = DocsInquiryActivity.class.getSimpleName();
    private String receivedTransactionNo;
    private DocsInquiry transactionsData;
    private RecyclerView mTranscResponseRV;
    private Button mBackButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions_result);
        initViews();
        setUpKSUActionBar(getString(R.string.strEmpTransc));
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Intent receivedIntent = getIntent();
        // The adapter is built from the extras on every start, so a restart rebuilds the list from
        // the same Intent.
        if (receivedIntent != null) {
            transactionsData = receivedIntent.getParcelableExtra(DocsInquiryActivity.ARGS_TRANSACTION_RESPONSE);
            receivedTransactionNo = receivedIntent.getStringExtra(DocsInquiryActivity.ARGS_TRANSACTION_No);
            LogUtils.fireLog(TAG, " Received Intent", transactionsData + "");
            setRVAdapter();
        }
    }

    private void setRVAdapter() {
        final RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mTranscResponseRV.setLayoutManager(manager);
        final DocsInquiryAdapter adapter = new DocsInquiryAdapter(this, transactionsData, receivedTransactionNo);
        mTranscResponseRV.setAdapter(adapter);
    }

    private void initViews() {
        mTranscResponseRV = (RecyclerView) findViewById(R.id.rv_transactions);
        mBackButton = (Button) findViewById(R.id.btn_docs_back);
    }
}
