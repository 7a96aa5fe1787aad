/*
 * Shows one tab of the requests screen: a paged, pull-to-refresh list of the requests whose type
 * equals pageType, stored in RequestsActivity.mRequestTypeLists. Pages are fetched by
 * GetRequestListAsync. Pulling down asks for items relative to the first item ("up"), and
 * scrolling to the end asks for items after the last ("down"); each request is keyed by that
 * item's requestCode. Results return through onRequestListLoaded, which inserts or appends the
 * items, updates the activity's counts and refreshes the adapter. setSearchList can swap in a
 * filtered list, and the back controls restore the tab's own list. The host activity must be a
 * RequestsActivity, since every path casts getActivity() to it.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.RequestActionsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.RequestDetailsActivity;
import sa.edu.ellavo.ksustaffsmart.activity.RequestsActivity;
import sa.edu.ellavo.ksustaffsmart.adapter.RequestAdapter;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.GetRequestListAsync;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.OnRequestListLoadedListner;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestCounts;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RquestInput;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.data.RequestTypeList;

public class MyRequestFragment extends Fragment implements AbsListView.OnScrollListener, PtrHandler, View.OnClickListener, OnRequestListLoadedListner, RequestAdapter.OnClickRequestActionsListner, RequestAdapter.OnClickRequestItemListner {
    /**
     * Built directly over mRequestTypeList.requestArrayList, so items added to that list appear
     * after notifyDataSetChanged.
     */
    RequestAdapter mRequestAdapter;
    /**
     * The list on screen: either the activity's entry for pageType or a search result passed to
     * setSearchList.
     */
    RequestTypeList mRequestTypeList;
    /**
     * True from the moment a request is sent until its result or the offline branch clears it;
     * while true, scrolling to the end sends nothing.
     */
    private boolean loadingDataFound = false;
    PtrFrameLayout mPtrFrameLayout;
    private String pageType;
    private ListView lvRequests;
    View mFooterView;
    private ProgressBar mFooterProgressBar;
    /**
     * When true, the next setUpAdapter call on a non-empty list creates a new adapter; otherwise
     * it only notifies the existing one.
     */
    private boolean requestFirstLoading = true;
    LinearLayout LyNoRequests;
    /**
     * Fetched lazily the first time addProgressBarAsLVFooter runs.
     */
    LayoutInflater inflater;
    LinearLayout btnRequests_back;
    ImageView backImage;
    TextView backText;
    /**
     * Visible only while a search list is shown.
     */
    LinearLayout lyBtnBack;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyRequestFragment.
     */
    public static MyRequestFragment newInstance(String pageType) {
        MyRequestFragment fragment = new MyRequestFragment();
        Bundle args = new Bundle();
        // onCreate reads this key back, and its value must equal one of the requestType values in
        // mRequestTypeLists.
        args.putString("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageType = getArguments().getString("pageType");
        // getPosision returns -1 when no type matches, and the get call then fails, so pageType
        // has to name an existing list.
        mRequestTypeList = ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds a RquestInput from the activity's userName and language, the anchor requestCode, the
     * direction and the filter fields. The first load passes empty strings for the anchor, the
     * direction and all filters.
     */
    private void getRequestList(String requestCode, String direction, String category,
                                String filteredServiceCode, String filteredRequesterUserName, String filteredFromDate,
                                String filteredToDate, String filteredRequestCode, boolean isFilteredList) {

        RquestInput mRquestInput = new RquestInput();
        mRquestInput.userName = ((RequestsActivity) getActivity()).userName;
        mRquestInput.requestCode = requestCode;
        mRquestInput.direction = direction;
        mRquestInput.category = category;
        mRquestInput.language = ((RequestsActivity) getActivity()).currentLang;
        mRquestInput.filteredServiceCode = filteredServiceCode;
        mRquestInput.filteredRequesterUserName = filteredRequesterUserName;
        mRquestInput.filteredFromDate = filteredFromDate;
        mRquestInput.filteredToDate = filteredToDate;
        mRquestInput.filteredRequestCode = filteredRequestCode;

        ((RequestsActivity) getActivity()).startProgress();
        // Blocks further end-of-list loads in onScrollStateChanged until onRequestListLoaded, or
        // the offline branch below, clears it.
        loadingDataFound = true;
        if (isNetworkAvailable()) {
            // Passing this as the listener routes the result to onRequestListLoaded.
            GetRequestListAsync task = new GetRequestListAsync(mRquestInput, getActivity(), this, isFilteredList);
            task.execute();
        } else {
            // Offline, every effect of starting a load is undone here, since no result will
            // arrive: progress, the in-flight guard, a running refresh and the footer.
            noInternetMsg();
            ((RequestsActivity) getActivity()).stopProgress();
            loadingDataFound = false;
            if (mPtrFrameLayout.isRefreshing()) {
                mPtrFrameLayout.refreshComplete();
            }
            progressBarVisibility(false);
        }
    }

    @Override
    public void onRequestListLoaded(RequestCounts mRequestCounts, int searchCount, ArrayList<Request> requestList,
                                    boolean isFilteredList, String requestType, String loadingDirection) {
        // Clears the in-flight guard first, so end-of-list scrolling can start a new load.
        loadingDataFound = false;
        ((RequestsActivity) getActivity()).stopProgress();
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        progressBarVisibility(false);
        ((RequestsActivity) getActivity()).mRequestCounts = mRequestCounts;
        ((RequestsActivity) getActivity()).updateTapsCounts();

        // With "up", each item is inserted at index 0, so a reply of A, B, C ends up as C, B, A at
        // the top of the list. With any other direction, items are appended in order.
        for (Request requestItem : requestList) {

            if (loadingDirection.equals("up")) {

                mRequestTypeList.requestArrayList.add(0, requestItem);
            } else {
                mRequestTypeList.requestArrayList.add(requestItem);
            }
        }

        // Counts and the list are copied back to the activity only when it is not showing a
        // filtered list, so search results never overwrite a tab's stored list. Any type other
        // than mine, inbox or completed takes processedCount.
        if (!((RequestsActivity) getActivity()).isFilteredList) {
            if (requestType.equals("mine")) {
                mRequestTypeList.requestsCount = mRequestCounts.mineCount;
                ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType)).requestsCount = mRequestCounts.mineCount;
            } else if (requestType.equals("inbox")) {
                mRequestTypeList.requestsCount = mRequestCounts.inboxCount;
                ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType)).requestsCount = mRequestCounts.inboxCount;
            } else if (requestType.equals("completed")) {
                mRequestTypeList.requestsCount = mRequestCounts.completedCount;
                ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType)).requestsCount = mRequestCounts.completedCount;
            } else {
                mRequestTypeList.requestsCount = mRequestCounts.processedCount;
                ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType)).requestsCount = mRequestCounts.processedCount;
            }

            ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType)).requestArrayList = mRequestTypeList.requestArrayList;
        }

        setUpAdapter();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh anchors on the first item's requestCode. An empty list has no anchor, so the
        // refresh is ended at once. Null service code and date filters become empty strings; the
        // user name and request code filters are passed as they are.
        if (mRequestTypeList.requestArrayList.size() > 0) {
            if (((RequestsActivity) getActivity()).isFilteredList) { // Load data for filtered list
                getRequestList(mRequestTypeList.requestArrayList.get(0).requestCode, "up", mRequestTypeList.requestType, ((RequestsActivity) getActivity()).mSearchObj.filteredServiceCode == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredServiceCode,
                        ((RequestsActivity) getActivity()).mSearchObj.filteredRequesterUserName, ((RequestsActivity) getActivity()).mSearchObj.filteredFromDateNo == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredFromDateNo,
                        ((RequestsActivity) getActivity()).mSearchObj.filteredToDateNo == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredToDateNo, ((RequestsActivity) getActivity()).mSearchObj.filteredRequestCode, true);
            } else { // Load data for current request type

                getRequestList(mRequestTypeList.requestArrayList.get(0).requestCode, "up", mRequestTypeList.requestType, "", "", "", "", "", false);
            }
        } else {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Shows the back row, shows the given search list in place of the tab's list, and forces a new
     * adapter over it.
     */
    public void setSearchList(RequestTypeList mRequestTypeList) {
        lyBtnBack.setVisibility(View.VISIBLE);
        this.mRequestTypeList = mRequestTypeList;
        requestFirstLoading = true;
        setUpAdapter();
    }

    /**
     * Clears the activity's filter flag and rebinds a new adapter to the tab's stored list.
     */
    public void returnToCurrentTypeList() {
        lyBtnBack.setVisibility(View.GONE);
        ((RequestsActivity) getActivity()).isFilteredList = false;
        mRequestTypeList = ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType));
        requestFirstLoading = true;
        setUpAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.my_request_fargment_layout, container, false);
        // initViews must come first because setUpAdapter and getRequestList use lvRequests and
        // mPtrFrameLayout.
        initViews(view);
        requestFirstLoading = true;
        setUpAdapter();

        RequestTypeList lastRequestTypeList = ((RequestsActivity) getActivity()).mRequestTypeLists.get(getPosision(pageType));
        // The first load is sent only for an empty list whose stored count says the server has
        // items; with a count of 0 the empty-state layout stays.
        if (mRequestTypeList.requestArrayList.size() == 0 && lastRequestTypeList.requestsCount > mRequestTypeList.requestArrayList.size()) {
            // call web service request method to Get Request List
            getRequestList("", "", mRequestTypeList.requestType, "", "", "", "", "", false);
        }
        return view;
    }

    /**
     * Linear search by requestType that returns the first matching index, or -1 when none matches.
     */
    private int getPosision(String pageType) {
        for (int i = 0; i < ((RequestsActivity) getActivity()).mRequestTypeLists.size(); i++) {
            RequestTypeList reType = ((RequestsActivity) getActivity()).mRequestTypeLists.get(i);
            if (reType.requestType.equals(pageType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty list shows the no-requests layout; otherwise it creates the adapter on the first
     * load, or notifies it on later loads.
     */
    private void setUpAdapter() {
        if (mRequestTypeList.requestArrayList.size() > 0) {
            if (requestFirstLoading) {
                mRequestAdapter = new RequestAdapter(getActivity(), mRequestTypeList.requestArrayList, this, this);
                lvRequests.setAdapter(mRequestAdapter);
                requestFirstLoading = false;
                showHideRequestList(true);
            } else {
                mRequestAdapter.notifyDataSetChanged();
            }
        } else {
            showHideRequestList(false);
        }
    }

    private void showHideRequestList(final boolean show) {
        // The visibility change is posted to the UI thread, so this method may be called from any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    LyNoRequests.setVisibility(View.GONE);
                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    mPtrFrameLayout.setVisibility(View.GONE);
                    LyNoRequests.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(View view) {
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.refresh_rewards);
        mPtrFrameLayout.setPtrHandler(this);

        lvRequests = (ListView) view.findViewById(R.id.lvRequests);
        lvRequests.setOnScrollListener(this);
        addProgressBarAsLVFooter();
        LyNoRequests = (LinearLayout) view.findViewById(R.id.LyNoRequests);

        lyBtnBack = (LinearLayout) view.findViewById(R.id.lyBtnBack);
        btnRequests_back = (LinearLayout) view.findViewById(R.id.btnRequests_back);
        btnRequests_back.setOnClickListener(this);
        backImage = (ImageView) view.findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        backText = (TextView) view.findViewById(R.id.backText);
        backText.setOnClickListener(this);
    }

    private void addProgressBarAsLVFooter() {
        if (inflater == null) {
            inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Inflated with lvRequests as parent for layout parameters but not attached;
        // progressBarVisibility adds and removes it.
        mFooterView = inflater.inflate(
                R.layout.footer_list_layout, lvRequests, false);
    }

    /**
     * The footer is added while a "down" load runs and removed when the load ends or there is
     * nothing more to load.
     */
    private void progressBarVisibility(boolean isVisible) {

        if (isVisible) {
            lvRequests.addFooterView(mFooterView);
        } else {
            lvRequests.removeFooterView(mFooterView);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // A new page is considered only when no load is in flight and the last row is both the
        // adapter's last position and fully inside the list's height.
        if (!loadingDataFound) {
            //check if last item visible
            if (lvRequests.getLastVisiblePosition() == lvRequests.getAdapter().getCount() - 1 &&
                    lvRequests.getChildAt(lvRequests.getChildCount() - 1).getBottom() <= lvRequests.getHeight()) {

                // More pages exist while fewer items are shown than the server count. For example,
                // 20 of 35 loads the items after the last requestCode, while 35 of 35 just removes
                // the footer.
                if (mRequestAdapter.getCount() < mRequestTypeList.requestsCount) {
                    // call web service request method to Get Request List
                    progressBarVisibility(true);
                    if (((RequestsActivity) getActivity()).isFilteredList) {// in case filtered list
                        getRequestList(mRequestTypeList.requestArrayList.get(mRequestTypeList.requestArrayList.size() - 1).requestCode, "down", mRequestTypeList.requestType, ((RequestsActivity) getActivity()).mSearchObj.filteredServiceCode == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredServiceCode,
                                ((RequestsActivity) getActivity()).mSearchObj.filteredRequesterUserName, ((RequestsActivity) getActivity()).mSearchObj.filteredFromDateNo == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredFromDateNo,
                                ((RequestsActivity) getActivity()).mSearchObj.filteredToDateNo == null ? "" : ((RequestsActivity) getActivity()).mSearchObj.filteredToDateNo, ((RequestsActivity) getActivity()).mSearchObj.filteredRequestCode, true);
                    } else {
                        getRequestList(mRequestTypeList.requestArrayList.get(mRequestTypeList.requestArrayList.size() - 1).requestCode, "down", mRequestTypeList.requestType, "", "", "", "", "", false);
                    }
                } else {
                    progressBarVisibility(false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Pulling to refresh is allowed only when the list is scrolled to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onClick(View v) {
        // All three back controls restore the tab's own list.
        switch (v.getId()) {
            // For back click
            case R.id.backImage:
                returnToCurrentTypeList();
                break;

            case R.id.backText:
                returnToCurrentTypeList();
                break;

            case R.id.btnRequests_back:
                returnToCurrentTypeList();
                break;

        }
    }

    @Override
    public void onClickItemRequestActions(Request requestItem) {

        // Opening actions or details needs a connection; offline, an alert is shown and nothing
        // opens.
        if (isNetworkAvailable()) {
            startRequestActionsActivity(requestItem);
        } else
            noInternetMsg();
    }

    private void startRequestActionsActivity(Request request) {
        Intent intent = new Intent(getActivity(), RequestActionsActivity.class);
        Bundle bundle = new Bundle();
        // The whole request is passed as a Serializable under "requestObjKey"; details get only
        // the requestCode under "requestCodeKey".
        bundle.putSerializable("requestObjKey", request);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onClickItemRequest(String requestCode) {

        if (isNetworkAvailable()) {
            startRequestDetailsActivity(requestCode);
        } else
            noInternetMsg();
    }

    private void startRequestDetailsActivity(String requestCode) {
        Intent intent = new Intent(getActivity(), RequestDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("requestCodeKey", requestCode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * checkNetwork connectivity, return true if available
     */
    public boolean isNetworkAvailable() {
        // True only when there is an active network and it reports being connected.
        ConnectivityManager cm = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    public void noInternetMsg() {
        DialogsHelper.getAlert(getActivity(), "", getActivity().getString(R.string.msg_no_connection), getActivity().getString(R.string.ok), "", null, null).show();
    }



}
