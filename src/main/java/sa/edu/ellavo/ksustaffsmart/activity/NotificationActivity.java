/*
 * Requests the employee's notifications on create; the answer comes back over the bus. A valid
 * answer is sorted, grouped under day headers and shown, and the Clear All button appears. An
 * invalid answer switches to the empty state and hides the button. Clear All first asks for
 * confirmation, then sends the delete request. When the delete succeeds, the list is dropped and
 * the screen switches to the empty state, so the switcher and the button together show whether
 * anything is left to clear.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.NotificationSectionAdapter;
import sa.edu.ellavo.ksustaffsmart.adapter.VehiclesAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DeleteNotificationsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.NotificationsEvent;
import sa.edu.ellavo.ksustaffsmart.data.NotificationEntity;

/**
 * The employee's notification history, newest first, under one header per day. Switcher child 0
 * is the empty state and child 1 the list.
 */
public class NotificationActivity extends BaseActivity {

    private ListView mNotificationsLV;
    private ViewSwitcher mViewSwitcher;
    private Button mClearAllBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpKSUActionBar(getString(R.string.navdrawer_item_notification));

        mNotificationsLV = (ListView) findViewById(R.id.notificationsList);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        mClearAllBtn = (Button) findViewById(R.id.clearNotificationsBtn);
        mClearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In getAlert's argument order the negative listener comes first. Here it is null,
                // so Cancel just closes the alert, while the delete button's listener sends the
                // delete request for mEmployeeNum.
                DialogsHelper.getAlert(NotificationActivity.this, "", getString(R.string.strClearNotificationsConfirm),
                        getString(R.string.delete), getString(R.string.strCancel), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                get_retrofit_api().deleteNotificationsList(mEmployeeNum);
                            }
                        }).show();
            }
        });

        // The list arrives in onNotificationsLoaded, or onRequestFailure shows the server alert.
        get_retrofit_api().getNotificationsList(mEmployeeNum);
    }

    @Subscribe
    public void onNotificationsLoaded(NotificationsEvent event) {
        stopProgress();
        StandardResponse<NotificationEntity> response = event.notificationsResult.notificationResponse;
        if (response.isValid()) {
            setupView(response.objPay);
            mViewSwitcher.setDisplayedChild(1);
            mClearAllBtn.setVisibility(View.VISIBLE);
        } else {
            // Any invalid response is shown as an empty history, with no error message.
            showEmptyState();
        }
    }

    @Subscribe
    public void onNotificationsDeleted(DeleteNotificationsEvent event) {
        stopProgress();
        if (event.notificationsResult.isValid()) {
            // The adapter is dropped so no old rows remain behind the empty state.
            mNotificationsLV.setAdapter(null);
            showEmptyState();
        } else {
            DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem),
                    getString(R.string.ok), "", null, null).show();
        }
    }

    @Subscribe
    public void onRequestFailure(FailureEvent failureEvent) {
        stopProgress();
        DialogsHelper.getAlert(this, "", getString(R.string.str_server_problem),
                getString(R.string.ok), "", null, null).show();
    }

    private void showEmptyState() {
        mViewSwitcher.setDisplayedChild(0);
        handleEmptyState(mViewSwitcher);
        mClearAllBtn.setVisibility(View.GONE);
    }

    /**
     * MessageDate arrives as "dd-MM-yyyy hh:mm:ss". A header goes before the first notification of
     * each day.
     */
    private void setupView(List<NotificationEntity> notifications) {
        // The list is copied so that sorting leaves the response's own list in order. The entries
        // themselves are shared, and their date fields are set in place.
        ArrayList<NotificationEntity> sortedList = new ArrayList<>(notifications);
        for (NotificationEntity notification : sortedList) {
            // Each date string is parsed to milliseconds and then back to a Date. This runs for
            // every entry before the sort and the header loop, so both of those find formattedDate
            // and calendar already set.
            notification.formattedDate = VehiclesAdapter.convertMilliSecondToDate(
                    VehiclesAdapter.convertDateToMilliSeconds(notification.messageDate));
            notification.calendar = Calendar.getInstance();
            notification.calendar.setTime(notification.formattedDate);
        }
        Collections.sort(sortedList);

        NotificationSectionAdapter adapter = new NotificationSectionAdapter(this);
        // lastDay starts as null, so the first notification always gets a header. After that, a
        // header is added only when formatHeader changes. Since the sort keeps same-day entries
        // together, days A, A, B give: header, item, item, header, item.
        String lastDay = null;
        for (NotificationEntity notification : sortedList) {
            String day = notification.formatHeader();
            if (!day.equals(lastDay)) {
                adapter.addSectionHeaderItem(notification);
                lastDay = day;
            }
            adapter.addItem(notification);
        }
        mNotificationsLV.setAdapter(adapter);
    }
}
