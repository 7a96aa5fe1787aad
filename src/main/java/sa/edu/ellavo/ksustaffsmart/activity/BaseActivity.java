/*
 * Base screen for the app's activities. It wires the header icons and a sliding navigation menu,
 * tracks the UI language and the employee's name and number, and shows a shared progress bar
 * around network calls. Menu taps go through onSlidingMenuItemClicked to other screens, to logout,
 * or to a transactions-units request. That request goes through get_retrofit_api, which starts the
 * progress bar, and the DocsInquiryCodesEvent reply stops the bar and opens DocsInquiryActivity.
 * The intent extra "transactions_come_from_menu", read in onStart, decides whether the drawer, the
 * units listener and the default header actions are set up.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.adapter.SlidingMenuAdapter;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.KSUStaffService;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DocsInquiryCodesEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiryCodes;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.ErrorDialog;
import sa.edu.ellavo.ksustaffsmart.util.ConnectionUtils;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the simple name of the runtime subclass, so log tags name the concrete screen, not
     * BaseActivity.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Static, so one value is shared by every activity instance; logout resets it to false.
     */
    public static boolean appComeFromBG = false;
    public SlidingMenu menu;
    /**
     * Filled by updateUsername from StaffApplication; mEmployeeNum is the number sent with
     * deleteDeviceToken at logout.
     */
    public String mEmpUsername = "";
    public String mEmployeeNum = "";
    /**
     * Holds "0" when the stored language is Arabic and "1" otherwise; setupHeaderViews compares it
     * against "0".
     */
    public String lang = "";
    public String currentLanguage;
    /**
     * These are positions as the drawer ListView reports them, where 0 is the header row added in
     * setupNavDrawer, so the first adapter row is position 1.
     */
    protected final int NAV_DRAWER_ITEM_HOME = 12;
    protected final int NAV_DRAWER_ITEM_CHANGE_PW = 1;
    protected final int NAV_DRAWER_ITEM_TRANSACTIONS = 2;
    protected final int NAV_DRAWER_ITEM_SETTINGS = 3;
    protected final int NAV_DRAWER_ITEM_LOGOUT = 4;
    protected final int NAV_DRAWER_ITEM_IT_SUPPORT = 5;
    public StaffApplication staffAppOBJ;
    public ImageButton ibAB1;
    public ImageButton ibAB2;
    /**
     * Kept in a field so onStop can unregister the same instance that registerDocUnitsBus
     * registered.
     */
    public Object docInquiryBusEventListener;
    /**
     * Read from the launching intent in onStart; true skips the drawer, the units listener and the
     * standard header click actions.
     */
    private boolean DocsInquiryComeFromLogin = false;
    private SmoothProgressBar mSmoothProgressBar;
    private ConnectionUtils mConnectionUtils;
    /**
     * Holds whatever isConnectedOrConnecting returned on the latest get_retrofit_api call.
     */
    boolean dashboardHasNoInternet = false;

    /**
     * setupProgress runs here before a subclass calls setContentView (BorrowedBooks sets its
     * layout after super.onCreate), so the bar lookup can return null at this point; startProgress
     * repeats the lookup later.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupProgress();
        updateUsername();
        staffAppOBJ = (StaffApplication)getApplicationContext();
    }

    @Override protected void onStart() {
        super.onStart();
        // Read on every start, so the flag follows the intent that launched this instance.
        DocsInquiryComeFromLogin = getIntent().getBooleanExtra("transactions_come_from_menu", false);
        if (!DocsInquiryComeFromLogin) {
            // The forwarding listener stays registered from onStart to onStop, a wider window than
            // the onResume–onPause registration of the activity itself.
            registerDocUnitsBus();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Registers this activity's own @Subscribe methods (onNetworkFailure and
        // onReceiveDocsUnitsEvent) while it is in the foreground; onPause undoes it so each
        // register has a matching unregister.
        BusProvider.getInstance().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override protected void onStop() {
        super.onStop();
        // Uses the same condition as onStart, so unregister only runs for a listener that was
        // registered.
        if (!DocsInquiryComeFromLogin) {
            BusProvider.getInstance().unregister(docInquiryBusEventListener);
        }
    }

    /**
     * onPostCreate runs after onStart, so the flag is already read when the drawer and header are
     * chosen; the subclass layout must be set by now because setupHeaderViews calls findViewById
     * on it.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!DocsInquiryComeFromLogin) {
            setupNavDrawer();
        }
        setupHeaderViews();
        overrideTransition();
    }

    @Override public void onBackPressed() {
        // Stops the bar first so it does not keep animating while the screen closes.
        stopProgress();
        super.onBackPressed();
        // Dashboard finishes itself explicitly; every other screen gets the fade transition on
        // exit.
        if (getClass().getSimpleName().equals(Dashboard.class.getSimpleName())) {
            finish();
        } else {
            overrideTransition();
        }
    }

    public void setupHeaderViews() {
        // In this mode one header icon is hidden and the other becomes a back button that finishes
        // the activity. With lang "0", navItem is hidden and homeIv shows the back icon; otherwise
        // homeIv is hidden and navItem turns into the back button.
        if (DocsInquiryComeFromLogin) {
            if (lang.equals("0")) {
                findViewById(R.id.navItem).setVisibility(View.GONE);
                ImageView backIV = (ImageView)findViewById(R.id.homeIv);
                backIV.setImageResource(R.drawable.ic_action_back);
                backIV.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                findViewById(R.id.homeIv).setVisibility(View.GONE);
                ImageView backIV = (ImageView)findViewById(R.id.navItem);
                backIV.setImageResource(R.drawable.ic_action_back);
                backIV.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            // In normal mode the home icon opens Dashboard through openActivity, and the
            // navigation icon toggles the drawer.
            findViewById(R.id.homeIv).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    openActivity(Dashboard.class);
                }
            });
            findViewById(R.id.navItem).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onNavigationIconClicked();
                }
            });
        }
    }

    private void setupNavDrawer() {

        // Each activity builds and attaches its own SlidingMenu instance.
        menu = new SlidingMenu(this);
        final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = getLayoutInflater().inflate(R.layout.sliding_menu, null, true);
        final ListView listview = (ListView)view.findViewById(R.id.slidingMenu);
        final SlidingMenuAdapter listAdapter = new SlidingMenuAdapter(this, R.layout.nav_drawer_item);
        final View headerView = inflater.inflate(R.layout.sliding_menu_header, listview, false);
        // The header is added before setAdapter, which makes it position 0 in every click
        // callback.
        listview.addHeaderView(headerView);
        listview.setAdapter(listAdapter);

        //Sliding menu
        int currentAppLangFromPref = ((StaffApplication)getApplication()).getCurrentLocalLang();
        // The menu slides from the right when either the stored language or the app's current
        // language is 0, and from the left only when both are non-zero. For example, stored 1 with
        // current 0 gives RIGHT.
        if (KSUSharedPref.getLanguage(this) == 0 || currentAppLangFromPref == 0) {
            menu.setMode(SlidingMenu.RIGHT);
        } else {
            menu.setMode(SlidingMenu.LEFT);
        }
        // TOUCHMODE_MARGIN limits opening swipes to the screen edge.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.25f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(view);

        //Behind width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The behind width is two thirds of the screen width, using integer division: 1080 px
        // gives 360 and then 720; 1000 px gives 333 and then 666.
        int offset = (width / 3);
        menu.setBehindWidth(offset * 2);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                onSlidingMenuItemClicked(position);
            }
        });
    }

    //Called when the sliding menu icon is clicked
    protected void onSlidingMenuIconClicked() {
        //Hook for subclasses
    }

    /**
     * Toggles the drawer before running the subclass hook.
     */
    private void onNavigationIconClicked() {
        menu.toggle();
        onSlidingMenuIconClicked();
    }

    /**
     * A null title leaves ibAB1 and ibAB2 unassigned, so subclasses that use them must pass a
     * title.
     */
    protected void setUpKSUActionBar(String title) {
        if (title != null) {
            ibAB1 = (ImageButton)findViewById(R.id.ib_action_bar_1);
            ibAB2 = (ImageButton)findViewById(R.id.ib_action_bar_2);
            TextView tvToolBarTitle = (TextView)findViewById(R.id.secondHeaderTitle);
            tvToolBarTitle.setText(title);
        }
    }

    private void overrideTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Both language fields come from one isArabic read: Arabic gives "0" and "ar", anything else
     * gives "1" and "en".
     */
    private void updateUsername() {
        final boolean isArabic = KSUSharedPref.isArabic(this);
        lang = String.valueOf(isArabic ? 0 : 1);
        currentLanguage = isArabic ? "ar" : "en";
        if (!DocsInquiryComeFromLogin) {
            mEmpUsername = ((StaffApplication)getApplication()).getEmployeeCrucialInfo().emp_name;
            mEmployeeNum = ((StaffApplication)getApplication()).getEmployeeCrucialInfo().emp_nom;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void onSlidingMenuItemClicked(int position) {
        // Every tap toggles the menu first. The header case toggles it again, so tapping the
        // header leaves the menu as it was.
        menu.toggle();

        switch (position) {
            //Header row
            case 0:
                menu.toggle();
                break;
            case NAV_DRAWER_ITEM_HOME:
                onNavDrawerHomeIconClicked();
                break;
            case NAV_DRAWER_ITEM_CHANGE_PW:
                // Change password and transactions need an active connection; without one, only
                // the no-connection dialog appears.
                if (isNetworkAvailable()) {
                    openActivity(ChangePW.class);
                } else {
                    noInternetMsg();
                }
                break;
            case NAV_DRAWER_ITEM_TRANSACTIONS:
                if (isNetworkAvailable()) {
                    // The reply arrives later as a DocsInquiryCodesEvent and is handled in
                    // onReceiveDocsUnitsEvent.
                    getExternalDocumentUnits();
                } else {
                    noInternetMsg();
                }
                break;
            case NAV_DRAWER_ITEM_SETTINGS:
                openActivity(CustomSettings.class);
                break;
            case NAV_DRAWER_ITEM_LOGOUT:
                onNavDrawerLogoutIconClicked();
                break;

            case NAV_DRAWER_ITEM_IT_SUPPORT:
                openActivity(ITSupportActivity.class);
                break;
            default:
                break;
        }
    }

    private void onNavDrawerLogoutIconClicked() {
        appComeFromBG = false;
        //Delete the registration id
        String regId = KSUSharedPref.getRegisterationId(this);
        // The token-deletion request is sent only when a registration id is stored, and its result
        // is not used here.
        if (!regId.isEmpty()) {
            get_retrofit_api().deleteDeviceToken(mEmployeeNum, lang, regId);
        }

        // Clears the stored employee data before returning to login.
        KSUSharedPref.setEmployeeNumber(this, "");
        KSUSharedPref.removeIsTeacherPref(this);
        KSUSharedPref.setVEHICLESCount(this, 0);
        KSUSharedPref.setFingerPrintAvailability(this, false);
        KSUSharedPref.setEmployeeStartWorkYear(this, -1);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, "is_special");
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void onNavDrawerHomeIconClicked() {
        // Compares the value from getOSVersion with 16. At 16 or above it navigates up to
        // Dashboard with a main-style intent; below that it opens Dashboard as a new activity.
        if (getOSVersion() >= 16) {
            navigateUpToFromChild(this, Intent.makeMainActivity(new ComponentName(this, Dashboard.class)));
        } else {
            openActivity(Dashboard.class);
        }
    }

    public void openActivity(Class cls) {
        // Matches simple names with contains, so a request for the current screen is ignored: from
        // Dashboard, openActivity(Dashboard.class) does nothing. The back-stack counter grows only
        // when an activity is actually started.
        if (!getClass().getSimpleName().contains(cls.getSimpleName())) {
            ((StaffApplication)getApplication()).mBackStackCounter++;
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    /**
     * Reads versionCode from this app's own PackageInfo.
     */
    public int getOSVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return pInfo.versionCode;
    }

    private void registerDocUnitsBus() {
        // A separate object, so it can be registered and unregistered independently of the
        // activity's onResume and onPause registration; it only forwards events to
        // onReceiveDocsUnitsEvent.
        docInquiryBusEventListener = new Object() {
            @Subscribe public void onReceiveDocsUnitsEvent(DocsInquiryCodesEvent event) {
                BaseActivity.this.onReceiveDocsUnitsEvent(event);
            }
        };
        BusProvider.getInstance().register(docInquiryBusEventListener);
    }

    /**
     * Synchronized, and creates ConnectionUtils lazily. Every call shows the progress bar, so each
     * reply or failure path needs stopProgress.
     */
    public synchronized KSUStaffService get_retrofit_api() {
        if (mConnectionUtils == null) {
            mConnectionUtils = new ConnectionUtils();
        }
        //False = not connected
        dashboardHasNoInternet = mConnectionUtils.isConnectedOrConnecting(this);
        startProgress();
        return ((StaffApplication)getApplication()).getMkKsuStaffService();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network (null info), and also when a network
        // exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void noInternetMsg() {
        // Shows a dialog with no title and a single OK button.
        DialogsHelper.getAlert(this, "",
                getString(R.string.msg_no_connection),
                getString(R.string.ok), "", null, null).show();
    }

    public void toastMessage(String message) {
        try {
            Toast t = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            t.show();
        } catch (Exception e) {
            Log.e(TAG, "logError" + e.getMessage());
        }
    }

    public void toastLongMessage(String message) {
        try {
            Toast t = Toast.makeText(this, message, Toast.LENGTH_LONG);
            t.show();
        } catch (Exception e) {
            Log.e(TAG, "logError" + e.getMessage());
        }
    }

    public void logInfo(String logInfo) {
    }

    /**
     * Only stops the progress bar; any failure while doing so goes to Log.e.
     */
    public void logError(String logError) {
        try {
            stopProgress();
        } catch (Exception e) {
            Log.e(TAG, "logError" + e.getMessage());
        }
    }

    public void setupProgress() {
        try {
            // Once found, the bar is cached. The lookup returns null while the current layout
            // lacks R.id.zabady.
            if (mSmoothProgressBar == null) {
                mSmoothProgressBar = (SmoothProgressBar)findViewById(R.id.zabady);
            }
        } catch (NullPointerException npe) {
            logError("Can't Find Progress Bar " + npe.getMessage());
        }
    }

    public void startProgress() {
        // Posts to the UI thread, so this can be called from background threads. The catch covers
        // a bar that is still null after the lookup.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                try {
                    setupProgress();
                    mSmoothProgressBar.setVisibility(View.VISIBLE);
                    mSmoothProgressBar.progressiveStart();
                } catch (Exception npe) {
                    logError("Can't Find Progress Bar " + npe.getMessage());
                }
            }
        });
    }

    public void stopProgress() {
        try {
            // Acts only while the bar is visible, so repeated calls do nothing extra.
            if (mSmoothProgressBar != null &&
                    mSmoothProgressBar.getVisibility() == View.VISIBLE) {
                mSmoothProgressBar.progressiveStop();
                mSmoothProgressBar.setVisibility(View.GONE);
            }
        } catch (StackOverflowError |
                NullPointerException e) {
            logError("Can't Find Progress Bar " + e.getMessage());
        }
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        logError("Low Memory!!");
    }

    public void showErrorDialog(String message) {
        ErrorDialog errorDialog = ErrorDialog.newInstance(message);
        errorDialog.show(getFragmentManager(), ErrorDialog.class.getSimpleName());
    }

    @Subscribe public void onNetworkFailure(FailureEvent failureEvent) {
        Log.e(getClass().getSimpleName(), "Network Error: " + failureEvent.retrofitError.getMessage());
        // The dialog shows the URL of the failed request, not the error message that was logged.
        showErrorDialog(failureEvent.retrofitError.getUrl());
    }

    public void showNoDataFoundText(TextView textView) {
        textView.setText(getString(R.string.strNoData));
    }

    public TextView findEmptyStateTextView(ViewSwitcher viewSwitcher) {
        return (TextView)viewSwitcher.findViewById(R.id.noDataFoundTV);
    }

    /**
     * Expects a noDataFoundTV view inside the given switcher.
     */
    public void handleEmptyState(ViewSwitcher viewSwitcher) {
        showNoDataFoundText(findEmptyStateTextView(viewSwitcher));
    }

    public void getExternalDocumentUnits() {
        startProgress();
        // Both startProgress and get_retrofit_api start the bar; the reply handler stops it once.
        get_retrofit_api().getTransactionsUnits();
    }

    @Subscribe public void onReceiveDocsUnitsEvent(DocsInquiryCodesEvent event) {
        // The bar is stopped even when the response is invalid, and in that case no screen opens.
        stopProgress();
        LogUtils.fireLog("v", TAG + " EVENT", event.transactionsResult.transactionsResponse.objData.toString());
        if (event.transactionsResult.transactionsResponse.isValid()) {
            Intent docInquiryIntent = new Intent(this, DocsInquiryActivity.class);
            // Puts false for the flag that BaseActivity reads in onStart, which selects the normal
            // drawer setup.
            docInquiryIntent.putExtra("transactions_come_from_menu", false);
            ArrayList<DocsInquiryCodes> listUnitsCodes = event.transactionsResult.transactionsResponse.objData;
            docInquiryIntent.putParcelableArrayListExtra("transactions_loaded_units_codes", listUnitsCodes);
            startActivity(docInquiryIntent);
        }
    }

    protected void setError(final EditText editText, final String errorMSG) {
        editText.setError(errorMSG);
    }
}
