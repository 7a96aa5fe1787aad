/*
 * Builds the dashboard grid: one card per section, each pairing a title string resource with an
 * icon drawable resource. The constructor reads two values from KSUSharedPref (a vehicles count
 * and a teacher flag) and uses them to decide which optional cards to include. It then fills two
 * parallel lists whose order sets each card's position. A tap is routed by comparing the tapped
 * card's visible title with each section's localized title. Most sections open only when a network
 * connection is present; otherwise an alert dialog is shown.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.Alt_Salary;
import sa.edu.ellavo.ksustaffsmart.activity.CalendarActivity;
import sa.edu.ellavo.ksustaffsmart.activity.ContactsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.CustodyActivity;
import sa.edu.ellavo.ksustaffsmart.activity.ITSupportActivity;
import sa.edu.ellavo.ksustaffsmart.activity.JobInformationActivity;
import sa.edu.ellavo.ksustaffsmart.activity.LibraryActivity;
import sa.edu.ellavo.ksustaffsmart.activity.NotificationActivity;
import sa.edu.ellavo.ksustaffsmart.activity.PaymentsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.PermissionsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.PersonalProfile;
import sa.edu.ellavo.ksustaffsmart.activity.ReportProblemActivity_;
import sa.edu.ellavo.ksustaffsmart.activity.RequestsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.ScheduleActivity;
import sa.edu.ellavo.ksustaffsmart.activity.VacationsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.VehiclesActivity;
import sa.edu.ellavo.ksustaffsmart.activity.delegation.DelegationsActivity;
import sa.edu.ellavo.ksustaffsmart.nafee.view.ActivityCategories;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class DashboardAdapter extends BaseAdapter {

    private final String TAG = DashboardAdapter.class.getSimpleName();
    /**
     * Titles, parallel to DASHBOARD_ICON_RES_ID: entry i of each list describes grid position i,
     * so both lists must be filled in the same order under the same conditions.
     */
    public ArrayList<Integer> DASHBOARD_TITLE_RES_ID;
    public ArrayList<Integer> DASHBOARD_ICON_RES_ID;
    private final Context mContext;
    /**
     * Read once in checkMandatoryInfo; a value above zero adds the vehicles card as the last item.
     */
    private int vehicles_count;
    /**
     * Teacher flag as an int; only the value 1 counts. It adds the timetable card and changes
     * where the vacation card leads.
     */
    private int isTeacher;
    /**
     * Cached list size that getCount returns. It is set once in the constructor and is not updated
     * if the lists are changed later.
     */
    private int items_count = 0;

    /**
     * The call order matters: checkMandatoryInfo must run before fillDashboardGridItems, because
     * the fill step reads isTeacher and vehicles_count. If the order were swapped, both would
     * still be 0 and the optional cards would never appear.
     */
    public DashboardAdapter(final Context context) {
        mContext = context;
        checkMandatoryInfo();
        fillDashboardGridItems();
        // For example, a teacher with vehicles gets 8 + 1 + 8 + 1 = 18 cards; a non-teacher
        // without vehicles gets 16.
        items_count = DASHBOARD_ICON_RES_ID.size();
    }

    /**
     * Rebuilds both lists from scratch: 8 fixed entries, then the optional teacher entry, 8 more
     * fixed entries, then the optional vehicles entry. Returns the resulting size, which the
     * constructor does not use; it reads the size from the list itself.
     */
    private int fillDashboardGridItems() {
        DASHBOARD_TITLE_RES_ID = new ArrayList<Integer>();
        DASHBOARD_ICON_RES_ID = new ArrayList<Integer>();

        //adding title resource ids to arraylist
        DASHBOARD_TITLE_RES_ID.add(R.string.strProfile);
        DASHBOARD_TITLE_RES_ID.add(R.string.strJobInfo);
        DASHBOARD_TITLE_RES_ID.add(R.string.strCust);
        DASHBOARD_TITLE_RES_ID.add(R.string.strDelegation);
        DASHBOARD_TITLE_RES_ID.add(R.string.strRequests);
        DASHBOARD_TITLE_RES_ID.add(R.string.strPermissions);
        DASHBOARD_TITLE_RES_ID.add(R.string.strSalary);
        DASHBOARD_TITLE_RES_ID.add(R.string.strPayments);
        // The same condition must guard the matching icon below; otherwise every later title would
        // be paired with the wrong icon.
        if (isTeacher == 1)
            DASHBOARD_TITLE_RES_ID.add(R.string.strTeacherTimeTable);
        DASHBOARD_TITLE_RES_ID.add(R.string.strVacation);
        DASHBOARD_TITLE_RES_ID.add(R.string.strContacts);
        DASHBOARD_TITLE_RES_ID.add(R.string.navdrawer_item_it_support);
        DASHBOARD_TITLE_RES_ID.add(R.string.strUniversityCalendar);
        DASHBOARD_TITLE_RES_ID.add(R.string.navdrawer_item_notification);
        DASHBOARD_TITLE_RES_ID.add(R.string.navdrawer_item_report_prblm);
        DASHBOARD_TITLE_RES_ID.add(R.string.strBorrowBooks);
        DASHBOARD_TITLE_RES_ID.add(R.string.strNafee);

        if (vehicles_count > 0)
            DASHBOARD_TITLE_RES_ID.add(R.string.strVehicles);


        //adding icon resource ids to arraylist
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_profile);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_job);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_cust);
        DASHBOARD_ICON_RES_ID.add(R.drawable.delegation);
        DASHBOARD_ICON_RES_ID.add(R.drawable.requests);
        DASHBOARD_ICON_RES_ID.add(R.drawable.permission);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_sal);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_payment);
        // Mirrors the teacher check on the title list so both lists stay the same length.
        if (isTeacher == 1)
            DASHBOARD_ICON_RES_ID.add(R.drawable.third_schedule);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_vac);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_contact);
        DASHBOARD_ICON_RES_ID.add(R.drawable.it_support);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_cal);
        DASHBOARD_ICON_RES_ID.add(R.drawable.third_not);
        DASHBOARD_ICON_RES_ID.add(R.drawable.report_problem);
        DASHBOARD_ICON_RES_ID.add(R.drawable.books_icon);
        DASHBOARD_ICON_RES_ID.add(R.drawable.nafea);

        // Mirrors the vehicles check on the title list so the last title and the last icon stay
        // paired.
        if (vehicles_count > 0)
            DASHBOARD_ICON_RES_ID.add(R.drawable.third_vehicles);


        return DASHBOARD_ICON_RES_ID.size();
    }

    /**
     * Loads the two per-user values that control the optional cards from KSUSharedPref.
     */
    private void checkMandatoryInfo() {

        vehicles_count = KSUSharedPref.getVEHICLESCount(mContext);
        isTeacher = KSUSharedPref.isTeacher(mContext);
    }

    @Override
    public int getCount() {
        return items_count;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed icon drawable id, not the title.
        return DASHBOARD_ICON_RES_ID.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        grid = inflater.inflate(R.layout.alt_card, parent, false);
        TextView textView = (TextView) grid.findViewById(R.id.itemTitle);
        ImageView imageView = (ImageView) grid.findViewById(R.id.itemImage);

        textView.setText(DASHBOARD_TITLE_RES_ID.get(position));
        imageView.setImageResource(DASHBOARD_ICON_RES_ID.get(position));

        ViewSwitcher gridItemSwitcher = (ViewSwitcher) grid.findViewById(R.id.dashboard_switcher);
        // Tags the switcher with the title resource id for this position.
        gridItemSwitcher.setTag(DASHBOARD_TITLE_RES_ID.get(position));

        // The listener receives the card's root view; onGridItemClicked finds the title inside it
        // by child index.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridItemClicked(v);
            }
        });

        return grid;
    }

    /**
     * Routes a tap by the text shown on the card, not by its position, so cards that appear only
     * for some users do not shift the mapping. This relies on the card layout having a
     * RelativeLayout as the first child of the root, with the title TextView as its second child.
     * It also relies on the displayed text exactly matching the trimmed string resource.
     */
    private void onGridItemClicked(View gridView) {
        RelativeLayout gridItemRLayout = (RelativeLayout) ((ViewGroup) gridView).getChildAt(0);
        // A ClassCastException or null result here would mean the card layout's child order has
        // changed.
        String gridItemTVStr = ((TextView) gridItemRLayout.getChildAt(1)).getText().toString().trim();

        if (gridItemTVStr.equals(mContext.getString(R.string.strProfile))) {
            if (isNetworkAvailable()) {
                openActivity(PersonalProfile.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strJobInfo))) {
            if (isNetworkAvailable()) {
                openActivity(JobInformationActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strCust))) {
            if (isNetworkAvailable()) {
                openActivity(CustodyActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strSalary))) {
            if (isNetworkAvailable()) {
                openActivity(Alt_Salary.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strPayments))) {
            if (isNetworkAvailable()) {
                openActivity(PaymentsActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strTeacherTimeTable))) {
            if (isNetworkAvailable()) {
                openActivity(ScheduleActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strVacation))) {
            if (isTeacher == 1) {
                Intent sendIntent = new Intent(mContext,
                        CalendarActivity.class);
                sendIntent.putExtra("is_special", true);
                mContext.startActivity(sendIntent);
            } else {
                openActivity(VacationsActivity.class);
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strContacts))) {
            if (isNetworkAvailable()) {
                openActivity(ContactsActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.navdrawer_item_it_support))) {
            if (isNetworkAvailable()) {
                openActivity(ITSupportActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strUniversityCalendar))) {
            openActivity(CalendarActivity.class);
        } else if (gridItemTVStr.equals(mContext.getString(R.string.navdrawer_item_notification))) {
            if (isNetworkAvailable()) {
                openActivity(NotificationActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.navdrawer_item_report_prblm))) {
            if (isNetworkAvailable()) {
                openActivity(ReportProblemActivity_.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strBorrowBooks))) {
            if (isNetworkAvailable()) {
                openActivity(LibraryActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strVehicles))) {
            if (isNetworkAvailable()) {
                openActivity(VehiclesActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strDelegation))) {

            if (isNetworkAvailable()) {
                openActivity(DelegationsActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strPermissions))) {

            if (isNetworkAvailable()) {
                openActivity(PermissionsActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strRequests))) {

            if (isNetworkAvailable()) {
                openActivity(RequestsActivity.class);
            } else {
                noInternetMsg();
            }
        } else if (gridItemTVStr.equals(mContext.getString(R.string.strNafee))) {

            if (isNetworkAvailable()) {
                openActivity(ActivityCategories.class);
            } else {
                noInternetMsg();
            }
        }
    }

    private void onGridItemClicked(int position) {
        if (isTeacher == 1) {
            switch (position) {
                case 0:
                    openActivity(PersonalProfile.class);
                    break;
                case 1:
                    openActivity(JobInformationActivity.class);
                    break;
                case 2:
                    openActivity(CustodyActivity.class);
                    break;
                case 3:
                    openActivity(Alt_Salary.class);
                    break;
                case 4:
                    openActivity(PaymentsActivity.class);
                    break;
                case 5:
                    openActivity(ScheduleActivity.class);
                    break;
                case 6:
                    Intent sendIntent = new Intent(mContext,
                            CalendarActivity.class);
                    sendIntent.putExtra("is_special", true);
                    mContext.startActivity(sendIntent);
                    break;
                case 7:
                    openActivity(ContactsActivity.class);
                    break;
                case 8:
                    openActivity(ITSupportActivity.class);
                    break;
                case 9:
                    openActivity(CalendarActivity.class);
                    break;
                case 10:
                    openActivity(NotificationActivity.class);
                    break;
                case 11:
                    showComingSoonToast();
                    break;
                case 12:
                    openActivity(LibraryActivity.class);
                    break;
                case 13:
                    openActivity(VehiclesActivity.class);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    openActivity(PersonalProfile.class);
                    break;
                case 1:
                    openActivity(JobInformationActivity.class);
                    break;
                case 2:
                    openActivity(CustodyActivity.class);
                    break;
                case 3:
                    openActivity(Alt_Salary.class);
                    break;
                case 4:
                    openActivity(PaymentsActivity.class);
                    break;
                case 5:
                    openActivity(VacationsActivity.class);
                    break;
                case 6:
                    openActivity(ContactsActivity.class);
                    break;
                case 7:
                    openActivity(ITSupportActivity.class);
                    break;
                case 8:
                    openActivity(CalendarActivity.class);
                    break;
                case 9:
                    openActivity(NotificationActivity.class);
                    break;
                case 10:
                    showComingSoonToast();
                    break;
                case 11:
                    openActivity(LibraryActivity.class);
                    break;
                case 12:
                    openActivity(VehiclesActivity.class);
                    break;
            }
        }
    }

    /**
     * Starts cls with a plain Intent, but skips the launch when this adapter's own simple class
     * name contains the target's simple name.
     */
    public void openActivity(Class cls) {
        if (!getClass().getSimpleName().contains(cls.getSimpleName())) {
            Intent intent = new Intent(mContext, cls);
            mContext.startActivity(intent);
        }
    }

    private void showComingSoonToast() {
        Toast.makeText(mContext, mContext.getString(R.string.strComingSoon), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, the null check yields false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * The cast requires mContext to be an Activity; any other Context throws ClassCastException.
     * The dialog has an empty title and a single OK button.
     */
    public void noInternetMsg() {
        DialogsHelper.getAlert((Activity) mContext, "", mContext.getString(R.string.msg_no_connection), mContext.getString(R.string.ok), "", null, null).show();
    }
}
