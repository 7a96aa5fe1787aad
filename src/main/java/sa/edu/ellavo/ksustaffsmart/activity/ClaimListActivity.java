/*
 * Fetches the employee's claims through the retrofit API and lists them. onCreate sends the
 * request and prepares the list view, and the reply arrives as a ClaimListEvent on the bus. A
 * valid reply copies the claims, builds the adapter and shows the list page of the view switcher.
 * Otherwise the empty-state page is shown.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.ClaimAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ClaimListEvent;
import sa.edu.ellavo.ksustaffsmart.data.ClaimInfo;
import sa.edu.ellavo.ksustaffsmart.util.DividerItemDecoration;

public class ClaimListActivity extends BaseActivity {

    RecyclerView recyclerView;
    ArrayList<ClaimInfo> claimInfoArrayList;
    ViewSwitcher mViewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_list);
        setUpKSUActionBar(getString(R.string.title_activity_claim_list));

        getDataFromAPI();
        recyclerView = (RecyclerView) findViewById(R.id.claimList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
    }

    /**
     * Drops the claim list and the list view to free memory; the adapter keeps its own copy.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (claimInfoArrayList != null)
            claimInfoArrayList.clear();
        claimInfoArrayList = null;
        recyclerView = null;
    }

    private void setupView() {
        // Looked up again because onLowMemory may have set the field to null.
        recyclerView = (RecyclerView) findViewById(R.id.claimList);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //Setup adapter with the loaded claims
        ClaimAdapter mClaimAdapter = new ClaimAdapter(this, new ArrayList<>(getClaimList()));
        recyclerView.setAdapter(mClaimAdapter);
    }

    private ArrayList<ClaimInfo> getClaimList() {
        return this.claimInfoArrayList;
    }


    //APIs

    private void getDataFromAPI() {
        // The employee number and language are inherited fields; the result is delivered to
        // onClaimListLoaded rather than returned.
        get_retrofit_api().getClaimList(mEmployeeNum,lang);

    }

    @Subscribe
    public void onClaimListLoaded(ClaimListEvent claimListEvent) {
        stopProgress();
        if (claimListEvent.claimListResult.claimInfoStandardResponse.isValid()) {
            // The response list is copied into the activity's own list, and setupView copies it
            // once more for the adapter.
            claimInfoArrayList=new ArrayList<>(claimListEvent.claimListResult.claimInfoStandardResponse.objPay);
            setupView();
            // Child 1 of the switcher holds the list and child 0 the empty state.
            mViewSwitcher.setDisplayedChild(1);
        } else {
            mViewSwitcher.setDisplayedChild(0);
            handleEmptyState(mViewSwitcher);
        }
    }
}
