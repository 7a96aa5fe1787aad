/*
 * Shows the custody items recorded for the employee. onCreate sets up the list and, when a network
 * is available, requests the data. onCustodyEvent receives the reply from the bus and either fills
 * the list through setupView or shows a no-data page with the server's message in an alert. Any
 * FailureEvent shows a server-problem alert instead. onLowMemory drops the adapter, the list view
 * and the list.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.CustodyAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.CustodyEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.CustodyResult;
import sa.edu.ellavo.ksustaffsmart.data.Custody;
import sa.edu.ellavo.ksustaffsmart.util.DividerItemDecoration;

public class CustodyActivity extends BaseActivity {

    private RecyclerView custodyRecyclerView;
    private CustodyAdapter custodyAdapter;
    private ArrayList<Custody> mCustodyList;
    private ViewSwitcher mViewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custody);
        setUpKSUActionBar(getString(R.string.strCust));
        custodyRecyclerView = (RecyclerView) findViewById(R.id.custodyList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        custodyRecyclerView.setHasFixedSize(true);
        custodyRecyclerView.setLayoutManager(mLayoutManager);
        // The switcher is the layout's main content; child 1 holds the list and child 0 the
        // no-data views.
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.main_content);
        if (isNetworkAvailable())
            getDataFromAPI();
        else
            noInternetMsg();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        custodyAdapter = null;
        custodyRecyclerView = null;
        if (mCustodyList != null)
            mCustodyList.clear();
        mCustodyList = null;
    }


    private void setupView() {
        stopProgress();
        // Looked up again because onLowMemory may have set the field to null.
        custodyRecyclerView = (RecyclerView) findViewById(R.id.custodyList);
        custodyRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        custodyAdapter = new CustodyAdapter(this, mCustodyList);
        custodyRecyclerView.setAdapter(custodyAdapter);
        mViewSwitcher.setDisplayedChild(1);
    }

    private void getDataFromAPI() {
        get_retrofit_api().getEmployeeCustody(mEmployeeNum, lang);
    }

    @Subscribe
    public void onCustodyEvent(CustodyEvent ce) {
        stopProgress();
        CustodyResult custodyResult = ce.custodyResult;
        if (custodyResult.employeeCustodyResult.objPay != null) {
            mCustodyList = new ArrayList<>(ce.custodyResult.employeeCustodyResult.objPay);
            // An empty but non-null list changes nothing on screen, because setupView is skipped
            // and the no-data branch is not taken.
            if (mCustodyList.size() > 0)
                setupView();
        } else {
            // A null payload is treated as no custody. The text is set and the server's message
            // from objResult is shown in an alert. Then the no-data page and its image are made
            // visible.
            TextView txtV = (TextView) mViewSwitcher.findViewById(R.id.noDataFoundTV);
            txtV.setText(getString(R.string.strNoCustody));
            String errMssg = ce.custodyResult.employeeCustodyResult.objResult.getMessage();
            DialogsHelper.getAlert(this, "", errMssg, getString(R.string.ok), "", null, null).show();
            txtV.setVisibility(View.VISIBLE);
            mViewSwitcher.setDisplayedChild(0);
            mViewSwitcher.findViewById(R.id.imgNoDataCustody).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void custodyError(FailureEvent event) {
        // Any FailureEvent delivered to this activity shows the same server-problem alert and
        // stops the progress indicator, whatever request failed.
        DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem), getString(R.string.ok), "", null, null).show();
        stopProgress();
    }
}
