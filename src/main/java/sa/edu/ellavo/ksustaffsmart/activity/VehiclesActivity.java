package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.VehiclesAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.VehiclesListEvent;
import sa.edu.ellavo.ksustaffsmart.data.VehiclesInfo;

/**
 * Vehicle Activity class <p/> Shows a list of all vehicles registered with the specified employee number
 */
public class VehiclesActivity extends BaseActivity {

    RecyclerView recyclerView;
    ArrayList<VehiclesInfo> vehiclesInfoList;
    ViewSwitcher mViewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles);
        setUpKSUActionBar(getString(R.string.strVehicles));
        initViews();
        // Nothing is kept in the saved state, so the list is fetched again on every onCreate,
        // including recreation.
        getDataFromAPI();
    }

    /**
     * Initialize the View Objects and the required components
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.vehiclesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.main_content);
    }

    /**
     * On low system memory, release the loaded list and the list view
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The list is cleared before its reference is dropped; the adapter holds a copy, so the
        // rows shown stay.
        if (vehiclesInfoList != null)
            vehiclesInfoList.clear();
        vehiclesInfoList = null;
        recyclerView = null;
    }

    /**
     * setup the Views by using the retrieved data from API
     */
    private void setupView() {
        VehiclesAdapter vehiclesAdapter = new VehiclesAdapter(this, new ArrayList<>(vehiclesInfoList));
        // the list view again, in case low memory dropped its reference before the answer came
        recyclerView = (RecyclerView) findViewById(R.id.vehiclesList);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(vehiclesAdapter);
    }

    /**
     * Method to Call the needed API for retrieving the data from the server
     */
    private void getDataFromAPI() {
        get_retrofit_api().getVehiclesList(mEmployeeNum, lang);
    }

    /**
     * Otto bus, on Vehicles List Loaded
     */
    @Subscribe
    public void onVehiclesListLoaded(VehiclesListEvent event) {
        // Progress stops before branching, so it ends on both the valid and the invalid response.
        stopProgress();
        if (!event.eventVehiclesResult.vehiclesInfoStandardResponse.isValid()) {
            // On an invalid response, the empty child is shown, the empty state is applied to
            // it, and the server's message is shown as a toast.
            mViewSwitcher.setDisplayedChild(0);
            handleEmptyState(mViewSwitcher);
            toastMessage(event.eventVehiclesResult.vehiclesInfoStandardResponse.objResult.Message);
        } else {
            // The payload is copied, so clearing this list in onLowMemory does not touch the
            // response object.
            vehiclesInfoList = new ArrayList<>(event.eventVehiclesResult.vehiclesInfoStandardResponse.objPay);
            setupView();
            // The switcher moves on only after the adapter is attached.
            mViewSwitcher.showNext();
        }
    }
}
