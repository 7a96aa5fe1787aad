/*
 * Lists procedure details for a request in a vertical RecyclerView. The list is not passed in the
 * intent; it is read from the objPay field of the application-wide StaffApplication object, which
 * must be filled before this screen opens.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.adapter.RequestDetailsItemAdapter;
import sa.edu.ellavo.ksustaffsmart.data.RequestProcedureDetails;

public class RequestProcedureDetailsActivity extends BaseActivity {
    private List<RequestProcedureDetails> mReqProceduresList;
    private RecyclerView mRequestDetailsRV;
    public RequestDetailsItemAdapter reqDetailsTtemAdapter;
    private String receivedReqID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);
        setUpKSUActionBar(getString(R.string.request_details));
        initViews();
        // Must follow initViews, which binds the RecyclerView and fetches the list used here.
        receiveArgs();
    }

    private void initViews() {
        mRequestDetailsRV = (RecyclerView) findViewById(R.id.rv_request_details);
        Button btnBack = (Button) findViewById(R.id.btn_req_details_back);
        // The back button is looked up by id and null-checked, so a layout without it still loads.
        if(btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        mReqProceduresList = ((StaffApplication) getApplicationContext()).mRequestProcedureDetailsList.objPay;
    }

    private void receiveArgs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRequestDetailsRV.setLayoutManager(layoutManager);
        reqDetailsTtemAdapter = new RequestDetailsItemAdapter(RequestProcedureDetailsActivity.this, mReqProceduresList);
        mRequestDetailsRV.setAdapter(reqDetailsTtemAdapter);
    }

    public void setClickable(boolean isSelected) {
        // Needs receiveArgs to have created the adapter; it toggles the adapter's ibReqMoreDetails
        // view.
        reqDetailsTtemAdapter.ibReqMoreDetails.setClickable(isSelected);
    }


}
