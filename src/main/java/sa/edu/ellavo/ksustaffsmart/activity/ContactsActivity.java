/*
 * Loads the contact list from the retrofit API and shows it in a RecyclerView. onCreate prepares
 * the list without an adapter and finds the view switcher. It sends the request only when a
 * network is available. The reply arrives as a ContactsEvent on the bus, which creates the adapter
 * and shows the list page, or the empty state when the reply is unusable. Network failures pass
 * through onNetworkFailure.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.ContactAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ContactsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;

public class ContactsActivity extends BaseActivity {

    private RecyclerView contactRecyclerView;
    private ContactAdapter contactAdapter;
    private ViewSwitcher viewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setUpKSUActionBar(getString(R.string.strContacts));
        setupContactsListView(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        // Without a network no request is sent, so neither event handler runs and no adapter is
        // ever set.
        if (isNetworkAvailable())
            getContacts();
        else
            noInternetMsg();
    }

    private void setupContactsListView(Activity act) {
        //Setup contacts list; the adapter is set once the contacts are loaded
        contactRecyclerView = (RecyclerView) act.findViewById(R.id.contactList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(act);
        contactRecyclerView.setHasFixedSize(true);
        contactRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void getContacts() {
        get_retrofit_api().getContactsList(lang);
    }

    @Subscribe
    public void onContactsEvent(ContactsEvent le) {
        stopProgress();
        // The status must be 1 and the payload non-null; any other status, or a null payload,
        // leads to the empty state.
        if (le.contactsResult.GetContactListResult.objResult.OperationStatus.intValue() == 1
                && le.contactsResult.GetContactListResult.objPay != null) {
            // The payload is cast to a raw ArrayList to suit the adapter's constructor.
            contactAdapter = new ContactAdapter(this, (ArrayList) le.contactsResult.GetContactListResult.objPay);
            contactRecyclerView.setAdapter(contactAdapter);
            // Child 1 shows the list and child 0 the empty state.
            viewSwitcher.setDisplayedChild(1);
        } else {
            handleEmptyState(viewSwitcher);
            viewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * The bus finds only the methods that this class declares, so the failure reaches the base
     * class's handler through this one.
     */
    @Subscribe
    public void onNetworkFailure(FailureEvent failureEvent) {
        stopProgress();
        super.onNetworkFailure(failureEvent);
    }
}
