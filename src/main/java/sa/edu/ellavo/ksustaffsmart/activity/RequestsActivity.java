/*
 * Shows the user's requests as four tabbed lists: mine, inbox, completed and processed. Creation
 * asks the web API for the user's delegation services, and the answer arrives on the event bus in
 * onMyServicesLoaded. That method stores the services locally or falls back to the stored copy,
 * then loads the "mine" list. Every loaded list returns through onRequestListLoaded, which
 * rebuilds the pager adapter and tab views, while a search from the dialog uses the same loader
 * with filters and sends its result to the shown page's fragment. When lang is not "1" the tab
 * order is reversed, so page positions and list indexes differ.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.DataBase.KsuDataBase;
import sa.edu.ellavo.ksustaffsmart.DataBase.UserServiceTable;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.TapPagerAdapter;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.GetRequestListAsync;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.OnRequestListLoadedListner;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestCounts;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RquestInput;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationServicesListEvent;
import sa.edu.ellavo.ksustaffsmart.data.DelegationServiceInfo;
import sa.edu.ellavo.ksustaffsmart.data.DelegationServices;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.data.RequestTypeList;
import sa.edu.ellavo.ksustaffsmart.data.Service;
import sa.edu.ellavo.ksustaffsmart.data.TabObj;
import sa.edu.ellavo.ksustaffsmart.fragment.MyRequestFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.RequestSearchDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class RequestsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        OnRequestListLoadedListner,RequestSearchDialog.OnClickSearchListner {

    private ViewPager mRequestsVP;
    private TabLayout mRequestTabLayout;
    private String[] mRequestTabsTitles;
    private TapPagerAdapter mTapPagerAdapter;

    /**
     * Latest list for each type. Each starts empty and is replaced only when a load for that type
     * returns, so the other three keep their earlier contents.
     */
    private ArrayList<Request> mineRequestsList;
    private ArrayList<Request> receivedRequestsList;
    private ArrayList<Request> completedRequestsList;
    private ArrayList<Request> proccessedRequestsList;
    public String currentLang;
    public String[] displayedMonths;
    public int currentYear, currentMonth, currentDay;
    public ArrayList<Service> mServiceList;
    private CharSequence selectedTabTitle = "";
    public ArrayList<String> mServicesCodesList, mServicesArabicNamesList, mServicesEnglishNamesList;
    /**
     * Counts for all four types from the last load. It is null until the first result arrives, so
     * the tab count helpers must not run before then.
     */
    public RequestCounts mRequestCounts;
    /**
     * True while the current page shows a search result; cleared when the user changes page.
     */
    public boolean isFilteredList=false;
    /**
     * The four lists in logical order (mine, inbox, completed, processed), rebuilt on each
     * unfiltered load. It is null until then, which makes OnClickSearch return early.
     */
    public ArrayList<RequestTypeList>mRequestTypeLists;
    /**
     * A single holder, reused for every search result handed to the current page's fragment.
     */
    public RequestTypeList mSeachRequestTypeList;
    public RquestInput mSearchObj;

    KsuDataBase mKsuDataBase;
    public String userName;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored on recreation (a turn of the screen): they read data that is
        // fetched again below.
        super.onCreate(null);
        setContentView(R.layout.activity_requests);
        getDateInfo();
        initViews();

        // The first title belongs to the logical "mine" list, which both tab orders open on (see
        // setUpAdapter).
        selectedTabTitle = mRequestTabsTitles[0];
        // The overridden setup also wires the search button; handleReqTypeTitle afterwards only
        // sets the title.
        setUpKSUActionBar((String) selectedTabTitle);
        handleReqTypeTitle(selectedTabTitle);
        // handle data in lists.
        mineRequestsList = new ArrayList<>();
        receivedRequestsList = new ArrayList<>();
        completedRequestsList = new ArrayList<>();
        proccessedRequestsList = new ArrayList<>();
        mSearchObj=new RquestInput();
        mSeachRequestTypeList=new RequestTypeList();
        // load my services, forcing a refresh when none are cached for this user
        this.get_retrofit_api().getDelegationServicesList(userName, !new UserServiceTable(mKsuDataBase).checkServiceCashed(userName));
    }

    /**
     * Runs when the services request answers. Only a 200 response whose data is marked not cached
     * and carries a list stores that list and loads requests. Every other outcome, including any
     * exception while reading the response, reads the services from the local database instead.
     */
    @Subscribe
    public void onMyServicesLoaded(DelegationServicesListEvent servicesListEvent) {

        try {
            PortalJsonObjResponse<DelegationServices> serverResponse = servicesListEvent.getDelegationServicesEvent().getDelegationServicesResult();
            if (serverResponse.is_200_OK_response()) {
                boolean isCached = serverResponse.getPortalJOResponse().isDelegationServicesCached();
                if (!isCached) {
                    List<DelegationServiceInfo> listAllServices = serverResponse.getPortalJOResponse().getListDelegationServices();
                    if (listAllServices != null) {
                        if (listAllServices.size() >= 0) {
                            // The stored services are replaced before the first list load, so the
                            // code and name lists are already filled when requests are fetched.
                            this.saveMyServiceListToDataBase(userName, listAllServices);
                            getRequestList("", "", "mine", "", "", "", "", "", false);
                        } else
                            fetchMyServicesFromDataBaseAndgetMyRequests(userName);
                    } else {
                        fetchMyServicesFromDataBaseAndgetMyRequests(userName);
                    }
                } else {
                    fetchMyServicesFromDataBaseAndgetMyRequests(userName);
                }
            } else
                fetchMyServicesFromDataBaseAndgetMyRequests(userName);

        } catch (Exception e) {
            fetchMyServicesFromDataBaseAndgetMyRequests(userName);
        }
    }

    /**
     * Builds Service rows from the server list, clears the whole table and writes the new rows,
     * then refreshes the three parallel lists. An empty server list leaves the table empty.
     */
    private void saveMyServiceListToDataBase(String userName, List<DelegationServiceInfo> listMotherServices) {

        mServiceList = new ArrayList<>();
        for (int i = 0; i < listMotherServices.size(); i++) {
            Service s = new Service(userName, listMotherServices.get(i).getServiceNameAr(), listMotherServices.get(i).getServiceNameEn(), listMotherServices.get(i).getServiceCode());
            mServiceList.add(s);
        }
        new UserServiceTable(mKsuDataBase).clearTable();
        new UserServiceTable(mKsuDataBase).addServiceList(mServiceList);
        fillServiceLists();
    }

    /**
     * Builds three lists with one entry per service in the same order, so index i in each list
     * refers to the same service.
     */
    private void fillServiceLists() {
        mServicesCodesList = new ArrayList<>();
        mServicesArabicNamesList = new ArrayList<>();
        mServicesEnglishNamesList = new ArrayList<>();

        for (Service service : mServiceList) {
            mServicesCodesList.add(service.serviceCode);
            mServicesArabicNamesList.add(service.serviceNameAr);
            mServicesEnglishNamesList.add(service.serviceNameEn);
        }
    }

    /**
     * Picks the calendar and month names by lang: "1" uses Gregorian, and any other value uses Umm
     * al-Qura with Hijri month names. The calendar array is read as year, month, day.
     */
    private void getDateInfo() {
        int[] myCalendar;

        if (lang.equals("1")) {
            myCalendar = staffAppOBJ.getGregorianCurrentCalendar();
            displayedMonths = getResources().getStringArray(R.array.gregorian_months);
        } else {
            myCalendar = staffAppOBJ.getUmmalquraCurrentCalendar();
            displayedMonths = getResources().getStringArray(R.array.hijri_months);
        }

        currentYear = myCalendar[0];
        currentMonth = myCalendar[1];
        currentDay = myCalendar[2];
    }

    private void initViews() {
        mKsuDataBase = new KsuDataBase(getApplicationContext());
        userName = KSUSharedPref.getEmployeeUserName(getApplicationContext());

        // The request API gets "ar" only when lang is "0"; every other value sends "en".
        currentLang = lang.equals("0") ? "ar" : "en";

        mRequestsVP = (ViewPager) findViewById(R.id.vp_requests);
        mRequestsVP.setSaveEnabled(false); // its pages are not restored either (see onCreate)
        mRequestTabLayout = (TabLayout) findViewById(R.id.tabs_requests);
        // The code treats a title's index as its logical list index (mine, inbox, completed,
        // processed), the same indexes used by getReqNumberByItsType and mRequestTypeLists.
        mRequestTabsTitles = getResources().getStringArray(R.array.arr_reqs_tabs_titles);

    }


    /**
     * Fallback path that loads the stored services for this user. A null result means nothing
     * usable is stored, and the error dialog then closes the activity.
     */
    private void fetchMyServicesFromDataBaseAndgetMyRequests(String userName) {

        mServiceList = new UserServiceTable(new KsuDataBase(getApplicationContext())).getAllServices(userName);
        if (mServiceList != null) {
            fillServiceLists();
            getRequestList("", "", "mine", "", "", "", "", "", false);
        } else {
            showErrorLoadingDialog();
        }

    }

    /**
     * Maps a logical list index to its count in mRequestCounts: 0 is mine, 1 inbox, 2 completed
     * and 3 processed. Any other index gives 0.
     */
    private int getReqNumberByItsType(int reqTypeId) {
        int reqCount = 0;

        switch (reqTypeId) {
            case 0:
                reqCount = mRequestCounts.mineCount;
                break;
            case 1:
                reqCount = mRequestCounts.inboxCount;
                break;
            case 2:
                reqCount = mRequestCounts.completedCount;
                break;
            case 3:
                reqCount = mRequestCounts.processedCount;
                break;
        }

        return reqCount;
    }

    /**
     * Maps a logical index to the API category name; every index other than 0, 1 and 2 becomes
     * "processed".
     */
    private String getReqTypeByItsId(int reqTypeId) {
        String reqType = "";

        switch (reqTypeId) {
            case 0:
                reqType = "mine";
                break;
            case 1:
                reqType = "inbox";
                break;
            case 2:
                reqType = "completed";
                break;
            default:
                reqType = "processed";
                break;
        }

        return reqType;
    }

    /**
     * Its only button ends the activity, since the screen cannot work without a service list.
     */
    private void showErrorLoadingDialog() {
        DialogsHelper.getAlert(this, getString(R.string.error), getString(R.string.error_loading_services), getString(R.string.ok), "", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
    }

    /**
     * Packs the arguments into a new request object with the user name and API language, then runs
     * the loader in the background. The result comes back through onRequestListLoaded with the
     * same isFilteredList flag. Without a network, the spinner started here is stopped at once, a
     * message is shown and no callback follows.
     */
    private void getRequestList(String requestCode, String direction, String category, String filteredServiceCode, String filteredRequesterUserName, String filteredFromDate, String filteredToDate, String filteredRequestCode, boolean isFilteredList) {
        RquestInput mRquestInput = new RquestInput();

        mRquestInput.userName = userName;
        mRquestInput.requestCode = requestCode;
        mRquestInput.direction = direction;
        mRquestInput.category = category;
        mRquestInput.language = currentLang;

        //filtered data
        mRquestInput.filteredServiceCode = filteredServiceCode;
        mRquestInput.filteredRequesterUserName = filteredRequesterUserName;
        mRquestInput.filteredFromDate = filteredFromDate;
        mRquestInput.filteredToDate = filteredToDate;
        mRquestInput.filteredRequestCode = filteredRequestCode;

        startProgress();

        if (isNetworkAvailable()) {
            GetRequestListAsync mGetRequestListAsync = new GetRequestListAsync(mRquestInput, RequestsActivity.this,
                    RequestsActivity.this, isFilteredList);
            mGetRequestListAsync.execute();
        } else {
            stopProgress();
            noInternetMsg();
        }
    }

    /**
     * In the unfiltered case only the list of the returned type is replaced; the adapter and tabs
     * are then built again from all four lists and the new counts. For example, a load of "inbox"
     * keeps the earlier "mine" list while the inbox tab shows the fresh inboxCount.
     */
    @Override
    public void onRequestListLoaded(RequestCounts mRequestCounts, int searchCount, ArrayList<Request> requestList, boolean isFilteredList, String requestType, String Direction) {
        stopProgress();
        this.mRequestCounts = mRequestCounts;
        this.isFilteredList=isFilteredList;
        if(isFilteredList)
        {
            mSeachRequestTypeList.requestArrayList=requestList;
            mSeachRequestTypeList.requestsCount=searchCount;
            mSeachRequestTypeList.requestType=requestType;
            // Search results go to the fragment of the page now shown, leaving the four stored
            // lists untouched.
            MyRequestFragment sFrag = (MyRequestFragment)mTapPagerAdapter.getRegisteredFragment(mRequestsVP.getCurrentItem());
            sFrag.setSearchList(mSeachRequestTypeList);
        }
        else {
            if (requestType.equals("mine")) {
                mineRequestsList = requestList;
            } else if (requestType.equals("inbox")) {
                receivedRequestsList = requestList;
            } else if (requestType.equals("completed")) {
                completedRequestsList = requestList;
            } else {
                proccessedRequestsList = requestList;
            }
            mRequestTypeLists=new ArrayList<>();
            mRequestTypeLists.add(new RequestTypeList(mineRequestsList, "mine", mRequestCounts.mineCount));
            mRequestTypeLists.add(new RequestTypeList(receivedRequestsList, "inbox", mRequestCounts.inboxCount));
            mRequestTypeLists.add(new RequestTypeList(completedRequestsList, "completed", mRequestCounts.completedCount));
            mRequestTypeLists.add(new RequestTypeList(proccessedRequestsList, "processed", mRequestCounts.processedCount));

            // The adapter must be set first: linking the tab layout to the pager recreates its
            // tabs, so custom views made before that would be lost.
            setUpAdapter();
            setUpTabs();
            Log.v("", "");
        }
    }
    /**
     * Rewrites only the count text on tabs that already have custom views from setUpTabs, using
     * the same reversed mapping. For example, with lang not "1", tab 0 shows processedCount.
     */
    public void updateTapsCounts() {
        for (int i = 0; i < mRequestTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mRequestTabLayout.getTabAt(i);
            int numberOfTabReqs;
            if (lang.equals("1")) {
                numberOfTabReqs = getReqNumberByItsType(i);
            } else {
                int tabIndex = mRequestTabsTitles.length - 1 - i;
                numberOfTabReqs = getReqNumberByItsType(tabIndex);
            }

            TextView tvReqCount = (TextView) tab.getCustomView().findViewById(R.id.tvReqCount);
            tvReqCount.setText(String.valueOf(numberOfTabReqs));
        }
    }
    /**
     * Gives each tab a custom view with its title and count, tags it with a TabObj holding the
     * title and logical index, and highlights the tab of the "mine" list. With four titles and
     * lang not "1", tab i shows list 3 - i, so tab 3 is "mine" and gets the highlight.
     */
    private void setUpTabs() {
        for (int i = 0; i < mRequestTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mRequestTabLayout.getTabAt(i);

            View tabCustomView = LayoutInflater.from(this).inflate(R.layout.req_tab_custom_view, null);
            TextView tvTabTitleTXT = (TextView) tabCustomView.findViewById(R.id.tv_tab_req_title);
            TextView tvReqCount = (TextView) tabCustomView.findViewById(R.id.tvReqCount);

            int numberOfTabReqs;

            if (lang.equals("1")) {
                tvTabTitleTXT.setText(mRequestTabsTitles[i]);
                numberOfTabReqs = getReqNumberByItsType(i);
                tab.setTag(new TabObj(mRequestTabsTitles[i], i));

                if (i == 0) {
                    tabCustomView.findViewById(R.id.rLTab).setBackgroundColor(getResources().getColor(R.color.blue_royal));
                }
            } else {
                // right-to-left: tabs are laid out in reverse order
                int tabIndex = mRequestTabsTitles.length - 1 - i;
                tvTabTitleTXT.setText(mRequestTabsTitles[tabIndex]);
                numberOfTabReqs = getReqNumberByItsType(tabIndex);
                tab.setTag(new TabObj(mRequestTabsTitles[tabIndex], tabIndex));

                if (i == mRequestTabsTitles.length - 1) {
                    tabCustomView.findViewById(R.id.rLTab).setBackgroundColor(getResources().getColor(R.color.blue_royal));
                }
            }

            if (tab != null) {
                tab.setCustomView(tabCustomView);
            }

            tvReqCount.setText(String.valueOf(numberOfTabReqs));
        }

        mRequestTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mRequestTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Page changes drive the title, the tab colors and the end of search mode in
        // onPageSelected.
        mRequestsVP.addOnPageChangeListener(this);

    }

    /**
     * A new adapter is created on every unfiltered load with the current four lists. Both branches
     * open the page of the "mine" list: position 0 left-to-right, the last position right-to-left.
     */
    private void setUpAdapter() {
        mTapPagerAdapter = new TapPagerAdapter(getSupportFragmentManager(), lang);
        mTapPagerAdapter.updateRequestArrayLists(mRequestTypeLists);
        mRequestsVP.setAdapter(mTapPagerAdapter);
        mRequestTabLayout.setupWithViewPager(mRequestsVP);

        if (lang.equals("1")) {
            mRequestsVP.setCurrentItem(0);
        } else {
            mRequestsVP.setCurrentItem(mRequestTabLayout.getTabCount() - 1);
        }
    }

    @Override
    protected void setUpKSUActionBar(String title) {
        super.setUpKSUActionBar(title);
        // Turns the first action bar button into the search button, which opens the search dialog.
        // The dialog is given this activity, whose OnClickSearch runs the filtered load.
        ibAB1.setVisibility(View.VISIBLE);
        ibAB1.setImageResource(R.drawable.search);
        ibAB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RequestSearchDialog reqSearchDlg = RequestSearchDialog.newInstance(RequestsActivity.this);
                reqSearchDlg.show(getSupportFragmentManager(), "");

            }
        });
    }

    /**
     * Calls the base setup directly, so only the title changes and the search button is not wired
     * again.
     */
    private void handleReqTypeTitle(CharSequence selectedTabTitle) {
        super.setUpKSUActionBar("" + selectedTabTitle);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The sliding menu reacts only to drags that start at the screen margin, which leaves
        // swipes inside the page to the pager.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final String DIRECTION_UP = "up";
    public final String DIRECTION_DOWN = "down";

    /**
     * Reads the title from the tab's TabObj tag, so setUpTabs must have run first. It then
     * recolors the tabs and, when the shown fragment exists, tells it to drop any search result
     * and show its own list again; search mode ends here too.
     */
    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = mRequestTabLayout.getTabAt(position);
        TabObj currTabOb = ((TabObj) tab.getTag());
        selectedTabTitle = currTabOb.tabName;
        handleReqTypeTitle(selectedTabTitle);
        SetSelectTabColor(tab, position);
        MyRequestFragment sFrag = (MyRequestFragment)mTapPagerAdapter.getRegisteredFragment(mRequestsVP.getCurrentItem());
        if(sFrag!=null)
            sFrag.returnToCurrentTypeList();

        isFilteredList=false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Highlights the chosen tab and dims the other three. Every position above 2 takes the last
     * branch, so the layout is expected to have exactly four tabs.
     */
    private void SetSelectTabColor(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                setselctedTabColor(tab,R.color.blue_royal);
                unSelectTabs(1,2,3);
                break;
            case 1:
                setselctedTabColor(tab,R.color.blue_royal);
                unSelectTabs(0,2,3);
                break;
            case 2:
                setselctedTabColor(tab,R.color.blue_royal);
                unSelectTabs(0,1,3);
                break;
            default:
                setselctedTabColor(tab,R.color.blue_royal);
                unSelectTabs(0,1,2);
                break;
        }
    }

    private void unSelectTabs(int position1,int position2,int position3) {
        final TabLayout.Tab tab1 = mRequestTabLayout.getTabAt(position1);
        final TabLayout.Tab tab2 = mRequestTabLayout.getTabAt(position2);
        final TabLayout.Tab tab3 = mRequestTabLayout.getTabAt(position3);

        setselctedTabColor(tab1,R.color.blue_unselected);
        setselctedTabColor(tab2,R.color.blue_unselected);
        setselctedTabColor(tab3, R.color.blue_unselected);


    }

    /**
     * Needs a tab carrying the custom view from setUpTabs, whose rLTab layout gets the color.
     */
    private void setselctedTabColor(TabLayout.Tab tab,int Tabcolor ) {

        RelativeLayout rLTab = (RelativeLayout) tab.getCustomView().findViewById(R.id.rLTab);
        rLTab.setBackgroundColor(getResources().getColor(Tabcolor));
    }

    /**
     * The current page is mapped back to its logical list before searching. In right-to-left order
     * with 4 lists, page 3 maps to index 0. Null service code and dates are sent as empty strings,
     * which means no filter. Until a list has loaded there are no tabs to search in, and nothing is
     * sent.
     */
    @Override
    public void OnClickSearch(RquestInput requestSearchObj,boolean searchForAll) {
        RequestTypeList requestArrayList;
        if (mRequestTypeLists == null)
            return;

        if (lang.equals("1"))
            requestArrayList=mRequestTypeLists.get(mRequestsVP.getCurrentItem());
        else {
            requestArrayList=mRequestTypeLists.get((mRequestTypeLists.size()-1)-mRequestsVP.getCurrentItem());

        }
        int requestsCount  = mRequestTypeLists.get(mRequestsVP.getCurrentItem()).requestsCount;

        // Sends the current page's category with the dialog's filters, passing the requester name
        // and request code as given. The true flag makes onRequestListLoaded hand the result to
        // the current fragment rather than rebuild the tabs.
        getRequestList("",
               "",
                requestArrayList.requestType,
                requestSearchObj.filteredServiceCode == null ? "" : requestSearchObj.filteredServiceCode,
                requestSearchObj.filteredRequesterUserName,
                requestSearchObj.filteredFromDateNo == null ? "" : requestSearchObj.filteredFromDateNo,
                requestSearchObj.filteredToDateNo == null ? "" : requestSearchObj.filteredToDateNo,
                requestSearchObj.filteredRequestCode,
                true);

    }
}
