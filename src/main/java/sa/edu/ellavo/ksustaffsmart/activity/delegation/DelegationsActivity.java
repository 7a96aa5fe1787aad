/*
 * Shows the signed-in employee's delegations in a list that loads more as you scroll and refreshes
 * when pulled down, with add, edit, search and long-press delete. Start-up disables the action-bar
 * buttons and requests the delegation services. onDelegationServicesLoaded then either stores
 * fresh services in the local table or reads the stored ones, and asks for the first page of
 * delegations. Results come in through Otto @Subscribe handlers: onDelegationsLoaded merges pages
 * into mDelegationsList, reaching the bottom asks for more rows, and pulling down asks for newer
 * ones. While isSearchingList is set, the adapter shows mDelegationSearchList, and paging, refresh
 * and page merging are skipped until a back control restores the full list.
 */
package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.DataBase.KsuDataBase;
import sa.edu.ellavo.ksustaffsmart.DataBase.UserServiceTable;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.adapter.DelegationsAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationServicesListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsDeletionEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.data.Delegation;
import sa.edu.ellavo.ksustaffsmart.data.DelegationItemInfo;
import sa.edu.ellavo.ksustaffsmart.data.DelegationServiceInfo;
import sa.edu.ellavo.ksustaffsmart.data.DelegationServices;
import sa.edu.ellavo.ksustaffsmart.data.EditObj;
import sa.edu.ellavo.ksustaffsmart.data.Service;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DelegationSearchDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

/**
 * Main class file allow user to modify all delegations list.
 */
public class DelegationsActivity extends ParentDelegationActivity implements
		AbsListView.OnScrollListener, PtrHandler,
		DelegationSearchDialog.OnSearchCompletListner, View.OnClickListener {

	/**
	 * Direction values sent with a delegations request and checked when a page is merged: "up"
	 * puts rows at the top, anything else adds them at the end.
	 */
	private static final String DIRECTION_UP = "up";
	private static final String DIRECTION_DOWN = "down";
	/**
	 * Full delegation list, null until the first non-empty page arrives; later pages are merged
	 * into it.
	 */
	private ArrayList<DelegationItemInfo> mDelegationsList;
	/**
	 * Results handed back by DelegationSearchDialog; clicks and long presses read this list
	 * instead of the full one while isSearchingList is true.
	 */
	private ArrayList<DelegationItemInfo> mDelegationSearchList;

	/**
	 * Services for this user, either built from the server reply or read from UserServiceTable;
	 * used by the adapter, the search dialog, the add screen and getServiceName.
	 */
	public ArrayList<Service> mServiceList;
	/**
	 * True until the first adapter is built; onDelegationsLoaded uses it to choose between
	 * creating the adapter and only notifying it.
	 */
	private boolean serviceFirstInvoked = true;
	private ListView mDelegationsLV;
	private DelegationsAdapter delegationsAdapter;
	/**
	 * Total reported by the server; scrolling stops asking for pages once the adapter holds this
	 * many rows.
	 */
	private long delegationsCount;
	/**
	 * Direction of the request in flight, read by onDelegationsLoaded to place the new page.
	 */
	private String loadingDirection;
	/**
	 * ID confirmed for deletion, kept until the deletion result arrives; -1 until a deletion is
	 * confirmed.
	 */
	private long longPressedDelegationId = -1;
	/**
	 * Set while a delegations request is in flight so the scroll listener does not send another
	 * one.
	 */
	private boolean loadingDataFound = false;
	/**
	 * True while search results are shown; it blocks paging, pull-to-refresh and page merging.
	 */
	private boolean isSearchingList = false;
	LayoutInflater inflater;
	View mFooterView;
	public EditObj mSearchObj;
	KsuDataBase mKsuDataBase;
	PtrFrameLayout mPtrFrameLayout;
	String userName, currentLang;
	LinearLayout LyNoDelegations;
	LinearLayout lyBtnBack;
	LinearLayout btn_delegation_back;
	ImageView backImage;
	TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delegation);
		setUpKSUActionBar(getString(R.string.strDelegation));

		// initViews must run first because it sets userName and mKsuDataBase, which the service
		// request below uses.
		initViews();
		mSearchObj = new EditObj();
		// The action-bar buttons stay disabled until the first delegations result reaches
		// onDelegationsLoaded.
		setScreenEnable(false);


		// The flag is true when UserServiceTable holds no cached services for this user; the reply
		// comes back as a DelegationServicesListEvent.
		get_retrofit_api()
				.getDelegationServicesList(userName,
						new UserServiceTable(mKsuDataBase)
								.checkServiceCashed(userName) == false);

		handleListViewWidget();
		handleEventClick();

	}

	/**
	 * Every path ends in a delegations request. A non-null, uncached list from the server replaces
	 * the stored services. A cached flag, a null list, a non-200 reply or any exception falls back
	 * to the stored services. The last two also show a server-problem alert.
	 */
	@Subscribe
	public void onDelegationServicesLoaded(
			DelegationServicesListEvent servicesListEvent) {
		try {

			PortalJsonObjResponse<DelegationServices> serverResponse = servicesListEvent
					.getDelegationServicesEvent().getDelegationServicesResult();

			if (serverResponse.is_200_OK_response()) {

				boolean isCached = serverResponse.getPortalJOResponse()
						.isDelegationServicesCached();

				if (!isCached) {
					List<DelegationServiceInfo> listAllServices = serverResponse
							.getPortalJOResponse().getListDelegationServices();

					// Network Updated the Services from Portal Servers
					if (listAllServices != null) {
						// A non-null list is saved even when it is empty, which leaves the
						// services table cleared.
						if (listAllServices.size() >= 0) {
							// save to database
							saveMyServiceListToDataBaseAndGetDelegation(
									userName, listAllServices);
						} else {
							fetchDelegationServFromDataBaseAndgetDelegation(userName);
						}
					} // no services returned
					else {

						fetchDelegationServFromDataBaseAndgetDelegation(userName);

					}
				} // services are already cached
				else {
					fetchDelegationServFromDataBaseAndgetDelegation(userName);

				}
			} // 200 OK false
			else {

				fetchDelegationServFromDataBaseAndgetDelegation(userName);
				DialogsHelper
						.getAlert(this, "",
								getString(R.string.str_server_problem),
								getString(R.string.ok), "", null, null).show();
				Log.v(TAG + " Some Error ", "Error while invoking server!");

			}
		} catch (Exception e) {

			fetchDelegationServFromDataBaseAndgetDelegation(userName);
			DialogsHelper.getAlert(this, "",
					getString(R.string.str_server_problem),
					getString(R.string.ok), "", null, null).show();
			Log.v(TAG + " Some Error ", "Error while invoking server!");
		}

	}

	/**
	 * A failed deletion arrives here (failed list requests come as empty DelegationsEvents).
	 */
	@Subscribe
	public void delegationListError(FailureEvent error) {
		// Stops the progress indicator and shows the Retrofit error's own message in an alert.
		stopProgress();
		DialogsHelper.getAlert(this, "", error.retrofitError.getMessage(),
				getString(R.string.ok), "", null, null).show();

	}

	/**
	 * Turns each server entry into a Service tagged with userName, passing the Arabic name,
	 * English name and code in that order. It then replaces the stored table and asks for the
	 * first page of delegations.
	 */
	private void saveMyServiceListToDataBaseAndGetDelegation(String userName,
			List<DelegationServiceInfo> listMotherServices) {

		Service s;
		mServiceList = new ArrayList<Service>();

		for (int i = 0; i < listMotherServices.size(); i++) {

			s = new Service(userName, listMotherServices.get(i)
					.getServiceNameAr(), listMotherServices.get(i)
					.getServiceNameEn(), listMotherServices.get(i)
					.getServiceCode());

			mServiceList.add(s);

		}

		// First We need to Clear the Table to update the list with new Records
		new UserServiceTable(mKsuDataBase).clearTable();

		// Then insert new Data in the Table
		new UserServiceTable(mKsuDataBase).addServiceList(mServiceList);

		// then Invoke Delegation List
		retrofitGetDelegations(0, "");
	}

	/**
	 * The two buttons swap roles with the language. For lang "0" (mapped to "ar" in initViews),
	 * ibAB1 is add and ibAB2 is search; otherwise they are reversed, and handleEventClick follows
	 * the same mapping.
	 */
	@Override
	protected void setUpKSUActionBar(String title) {
		super.setUpKSUActionBar(title);
		ibAB1.setVisibility(View.VISIBLE);
		ibAB2.setVisibility(View.VISIBLE);

		if (lang.equals("0")) {
			ibAB1.setImageResource(R.drawable.adddelegation);
			ibAB2.setImageResource(R.drawable.search);

		} else {
			ibAB1.setImageResource(R.drawable.search);
			ibAB2.setImageResource(R.drawable.adddelegation);
		}

	}

	/**
	 * The change is posted to the UI thread, so callers on any thread can use it.
	 */
	private void setScreenEnable(final boolean enabled) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ibAB1.setEnabled(enabled);
				ibAB2.setEnabled(enabled);
			}
		});
	}

	private void initViews() {
		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.refresh_rewards);
		mPtrFrameLayout.setPtrHandler(this);

		mKsuDataBase = new KsuDataBase(getApplicationContext());

		mDelegationsLV = (ListView) findViewById(R.id.lv_delegations);
		if (mDelegationsLV != null) {
			mDelegationsLV.setOnScrollListener(this);
		}
		// The footer is added here and then passed to progressBarVisibility(false), which only
		// removes it once the list has rows.
		addProgressBarAsLVFooter();
		progressBarVisibility(false);

		userName = KSUSharedPref.getEmployeeUserName(DelegationsActivity.this);
		// lang "0" selects Arabic; currentLang is sent with every delegations request and picks
		// which service name is shown.
		currentLang = lang.equals("0") ? "ar" : "en";

		LyNoDelegations = (LinearLayout) findViewById(R.id.LyNoDelegations);
		lyBtnBack = (LinearLayout) findViewById(R.id.lyBtnBack);
		// All three back controls go through onClick to backToLastDelegationList.
		btn_delegation_back = (LinearLayout) findViewById(R.id.btnRequests_back);
		btn_delegation_back.setOnClickListener(this);

		backImage = (ImageView) findViewById(R.id.backImage);
		backImage.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

	}

	/**
	 * Reads the stored services through a new KsuDataBase. A null result shows a dialog that
	 * closes the screen instead of requesting delegations.
	 */
	private void fetchDelegationServFromDataBaseAndgetDelegation(String userName) {

		// Fetch Database and Get List of Services
		mServiceList = new UserServiceTable(new KsuDataBase(
				getApplicationContext())).getAllServices(userName);
		if (mServiceList != null) {
			// Invoke Delegation List
			retrofitGetDelegations(0, "");

		} else {
			// If there was an error in Getting Service list.
			showErrorLoadingDialog();
		}
	}

	/**
	 * Pressing OK finishes the activity, because on this path no delegations are requested without
	 * a service list.
	 */
	private void showErrorLoadingDialog() {

		DialogsHelper.getAlert(this, getString(R.string.error),
				getString(R.string.error_loading_services),
				getString(R.string.ok), "", null,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The sliding menu can only be dragged open from the screen edge.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

	}

	/**
	 * The search dialog gets the current full list and the services. Passing this activity as
	 * listener brings the results back through onSearchComplete.
	 */
	private void handleEventClick() {
		if (lang.equals("0")) {
			ibAB1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					startAddActivity();
				}

			});
			ibAB2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDelegationsList != null
							&& mDelegationsList.size() != 0)
						ibAB2.setClickable(false);
					DelegationSearchDialog dialog = DelegationSearchDialog
							.newInstance(mDelegationsList, mServiceList,
									DelegationsActivity.this);

					dialog.show(getSupportFragmentManager(), "");
				}

			});
		} else {
			ibAB2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startAddActivity();
				}

			});
			ibAB1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDelegationsList != null
							&& mDelegationsList.size() != 0)
						ibAB2.setClickable(false);
					DelegationSearchDialog dialog = DelegationSearchDialog
							.newInstance(mDelegationsList, mServiceList,
									DelegationsActivity.this);

					dialog.show(getSupportFragmentManager(), "");
				}

			});
		}
	}

	private void startAddActivity() {
		((StaffApplication) getApplication()).mBackStackCounter++;
		Intent intent = new Intent(DelegationsActivity.this,
				DelegationAddActivity.class);
		// The service list travels as the "serviceList" extra; the add screen opens only when
		// isNetworkAvailable, otherwise noInternetMsg is shown.
		intent.putExtra("serviceList", mServiceList);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (isNetworkAvailable()) {
			startActivity(intent);
		} else
			noInternetMsg();
	}

	/**
	 * Copies the row into an EditObj sent as the serializable extra "delegationObjKey". The
	 * service code is turned into a display name in the current language first.
	 */
	private void startEditActivity(DelegationItemInfo editDelegationItemInfo) {
		EditObj mEditObj = new EditObj(
				editDelegationItemInfo.getDelegationID(),
				editDelegationItemInfo.getDelegatedUserOBJ().getName(),
				editDelegationItemInfo.getDelegatedUserOBJ().getUserName(),
				editDelegationItemInfo.getStartDate(),
				editDelegationItemInfo.getEndDateNo(),
				editDelegationItemInfo.getStartDateNo(),
				editDelegationItemInfo.getEndDate(),
				editDelegationItemInfo.getServiceCode(),
				getServiceName(editDelegationItemInfo.getServiceCode()),
				editDelegationItemInfo.getRequestCode(),
				editDelegationItemInfo.isDelegationActive());

		((StaffApplication) getApplication()).mBackStackCounter++;
		Intent intent = new Intent(DelegationsActivity.this,
				DelegationEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("delegationObjKey", mEditObj);
		intent.putExtras(bundle);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (isNetworkAvailable()) {
			startActivity(intent);
		} else {
			noInternetMsg();

		}
	}

	/**
	 * Returns the Arabic or English name of the first service whose code matches, depending on
	 * currentLang. When nothing matches, the code itself is returned unchanged.
	 */
	private String getServiceName(String servicCode) {
		for (Service service : mServiceList) {
			if (service.serviceCode.equals(servicCode)) {
				if (currentLang.equals("ar"))
					servicCode = service.serviceNameAr;
				else
					servicCode = service.serviceNameEn;
				break;
			}
		}
		return servicCode;
	}

	private void handleListViewWidget() {
		mDelegationsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View listViewItem,
					int position, long id) {
				DelegationItemInfo editDelegationItemInfo;
				// position indexes the list that is on screen, chosen by isSearchingList so it
				// matches the adapter in use.
				if (isSearchingList)
					editDelegationItemInfo = mDelegationSearchList.get(position);
				else
					editDelegationItemInfo = mDelegationsList.get(position);
				startEditActivity(editDelegationItemInfo);
			}
		});

		mDelegationsLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				DelegationItemInfo delegationToBeDeleted;
				if (isSearchingList)
					delegationToBeDeleted = mDelegationSearchList.get(position);
				else
					delegationToBeDeleted = mDelegationsList.get(position);

				long delegationID = delegationToBeDeleted.getDelegationID();
				// A long press only opens the confirmation; the ID is stored and the deletion sent
				// after confirming. Returning true consumes the gesture, so no item click follows.
				showDeletionDialog(delegationID, null);
				return true;
			}
		});
	}

	/**
	 * Scrolling passes the last row's ID with "down", refresh passes the first row's ID with "up",
	 * and start-up passes 0 with an empty direction. loadingDataFound stays true until
	 * onDelegationsLoaded clears it.
	 */
	private void retrofitGetDelegations(final long delegationID,
			final String direction) {
		loadingDirection = direction;
		loadingDataFound = true;
		get_retrofit_api().getDelegations(userName, delegationID, direction,
				currentLang);
	}

	@Subscribe
	public void onDelegationsLoaded(DelegationsEvent delegationsEvent) {
		// Loading state, progress and any refresh spinner are cleared for every result, even
		// during a search, before deciding whether to merge.
		setScreenEnable(true);
		stopProgress();

		progressBarVisibility(false);
		loadingDataFound = false;

		if (mPtrFrameLayout.isRefreshing()) {
			mPtrFrameLayout.refreshComplete();
		}
		if (!isSearchingList) {
			try {
				PortalJsonObjResponse<Delegation> backendResponse = delegationsEvent
						.getDelegationsResult().getDelegationResult();

				if (backendResponse.is_200_OK_response()) {
					Delegation delegationObJResponse = backendResponse
							.getPortalJOResponse();
					delegationsCount = delegationObJResponse
							.getDelegationsCount();
					// A zero count leaves the current list and views unchanged.
					if (delegationsCount > 0) {
						if (mDelegationsList == null) {
							// The first page becomes the list itself and replaces the empty-state
							// layout with the list.
							mDelegationsList = (ArrayList<DelegationItemInfo>) delegationObJResponse
									.getListDelegations();
							LyNoDelegations.setVisibility(View.GONE);
							mPtrFrameLayout.setVisibility(View.VISIBLE);
						} else {

							ArrayList<DelegationItemInfo> newLoadedDelegationsList = (ArrayList<DelegationItemInfo>) delegationObJResponse
									.getListDelegations();

							for (DelegationItemInfo delegationItem : newLoadedDelegationsList) {
								// "Up" rows are inserted one at a time at index 0, so their order
								// is reversed. For example, with list [C] and page [A, B]: after A
								// the list is [A, C], and after B it is [B, A, C].
								if (loadingDirection.equals(DIRECTION_UP)) {
									mDelegationsList.add(0, delegationItem);
								} else {
									mDelegationsList.add(delegationItem);
								}
							}
						}
						// The first page builds the adapter; later pages only notify the existing
						// one.
						if (serviceFirstInvoked) {
							invokeDelegationsAdapter();
							progressBarVisibility(false);
						} else
							delegationsAdapter.notifyDataSetChanged();
					} else {
						Log.v(TAG + "Empty Data", "Empty Delegations");
					}
				} else {
					Log.v(TAG + "Server Error", "Server Error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The inflater and footer view are created once and reused by progressBarVisibility.
	 */
	private void addProgressBarAsLVFooter() {
		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (mFooterView == null)
			mFooterView = inflater.inflate(R.layout.footer_list_layout,
					mDelegationsLV, false);

		// add your footer to the list
		mDelegationsLV.addFooterView(mFooterView);

	}

	private void progressBarVisibility(final boolean isVisible) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The footer is only changed while the full list has rows; with a null or empty
				// list the call does nothing.
				if (mDelegationsList != null && mDelegationsList.size() != 0) {
					if (isVisible) {
						mDelegationsLV.addFooterView(mFooterView);
					} else {
						mDelegationsLV.removeFooterView(mFooterView);
					}
				}
			}

		});
	}

	/**
	 * Builds a new adapter over the full list, both on first load and when leaving search, and
	 * clears serviceFirstInvoked.
	 */
	private void invokeDelegationsAdapter() {
		delegationsAdapter = new DelegationsAdapter(DelegationsActivity.this,
				mDelegationsList, mServiceList, currentLang);
		mDelegationsLV.setAdapter(delegationsAdapter);
		serviceFirstInvoked = false;
	}

	/**
	 * Sends a one-element ID array; the result arrives as a DelegationsDeletionEvent.
	 */
	private void retrofitDeleteDelegation(final long delegationID) {
		get_retrofit_api()
				.deleteDelegations(new long[] { delegationID });
	}

	@Subscribe
	public void onDelegationDeleted(DelegationsDeletionEvent event) {
		stopProgress();
		
		// On success, the row matching longPressedDelegationId is removed locally instead of
		// reloading. If the full list becomes empty, the centered empty-state layout replaces the
		// list.
		if (event.getDelegationsDeletionEvent().getDelegationDeletionResult().is_200_OK_response()) {
			removeDelegation();
			toastMessage(getString(R.string.toast_strDeleted));
			if (mDelegationsList.isEmpty()) {
				mPtrFrameLayout.setVisibility(View.GONE);
				LyNoDelegations.setVisibility(View.VISIBLE);
				LyNoDelegations.setGravity(Gravity.CENTER);
			}
		} else {
			Log.v(TAG + " Error", "Error while Deletion");
		}
	}

	/**
	 * Matches rows against longPressedDelegationId in the full list, and also in the search list
	 * while search results are shown, then refreshes the adapter.
	 */
	private void removeDelegation() {
		int i = 0;
		for (i = 0; i < mDelegationsList.size(); i++) {
			DelegationItemInfo mdDelegationItemInfo = mDelegationsList.get(i);
			if (mdDelegationItemInfo.getDelegationID() == longPressedDelegationId)
				mDelegationsList.remove(i);

		}
		if (isSearchingList) {
			for (i = 0; i < mDelegationSearchList.size(); i++) {
				DelegationItemInfo mdDelegationItemInfo = mDelegationSearchList
						.get(i);
				if (mdDelegationItemInfo.getDelegationID() == longPressedDelegationId)
					mDelegationSearchList.remove(i);
			}
		}
		delegationsAdapter.notifyDataSetChanged();

	}

	/**
	 * The ID is stored only when Delete is pressed, so cancelling keeps the earlier value.
	 * dialogFragment is optional; the long-press path passes null.
	 */
	private void showDeletionDialog(final long delegationId,
			final DialogFragment dialogFragment) {
		new MaterialDialog.Builder(this)
				.title(getString(R.string.delete))
				.content(getString(R.string.want_to_delete_delegation))
				.positiveText(getString(R.string.delete))

				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						longPressedDelegationId = delegationId;
						retrofitDeleteDelegation(delegationId);
						if (dialogFragment != null)
							dialogFragment.dismiss();
					}
				})
				.show();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isSearchingList == false) {
			// A page is requested only when no request is in flight, the last adapter position is
			// visible, and the last child's bottom is inside the list. The ListView's adapter
			// count includes the footer row.
			if (loadingDataFound == false
					&& mDelegationsLV.getLastVisiblePosition() == mDelegationsLV
							.getAdapter().getCount() - 1
					&& mDelegationsLV.getChildAt(
							mDelegationsLV.getChildCount() - 1).getBottom() <= mDelegationsLV
							.getHeight()) {
				// Example: the adapter holds 10 rows and the server reports 25, so the 10th row's
				// ID is sent with "down". Once the adapter holds 25, the footer is hidden and
				// nothing more is requested.
				if (delegationsAdapter.getCount() < delegationsCount) {

					progressBarVisibility(true);
					DelegationItemInfo delegationItem = mDelegationsList
							.get(delegationsAdapter.getCount() - 1);
					long delegationId = delegationItem.getDelegationID();
					retrofitGetDelegations(delegationId, DIRECTION_DOWN);
				} else {
					progressBarVisibility(false);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Pull-to-refresh starts only when the content is scrolled to the top, using the library's
		// default check.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
				header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// During a search, a pull finishes at once without a request.
		if (isSearchingList) {

			if (mPtrFrameLayout.isRefreshing()) {
				mPtrFrameLayout.refreshComplete();
			}

		} else {
			try {
				// Asks for entries newer than the first row. With a null or empty list this
				// throws, and the catch shows the empty-state layout at the bottom instead.
				retrofitGetDelegations(
						mDelegationsList.get(0).getDelegationID(),
						DIRECTION_UP);
			} catch (Exception e) {
				mPtrFrameLayout.refreshComplete();
				mPtrFrameLayout.setVisibility(View.GONE);
				LyNoDelegations.setVisibility(View.VISIBLE);
				LyNoDelegations.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			}
		}
	}

	@Override
	public void onSearchComplete(
			ArrayList<DelegationItemInfo> mSearchDelegationsList,
			boolean searchForAll) {

		// searchForAll goes back to the full list; any exception while doing so shows the
		// no-results alert.
		if (searchForAll) {
			try {
				backToLastDelegationList();
			} catch (Exception e) {
				DialogsHelper.getAlert(DelegationsActivity.this, "",
						getString(R.string.no_delegation_search_found),
						getString(R.string.ok), "", null, null).show();
			}

		} else {
			// Otherwise a new adapter over the search results replaces the current one and the
			// back bar appears. mDelegationsList is left as it is so it can be restored later.
			lyBtnBack.setVisibility(View.VISIBLE);
			progressBarVisibility(false);
			isSearchingList = true;
			mDelegationSearchList = mSearchDelegationsList;
			delegationsAdapter = new DelegationsAdapter(
					DelegationsActivity.this, mDelegationSearchList,
					mServiceList, currentLang);
			mDelegationsLV.setAdapter(delegationsAdapter);
			delegationsAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// All three back controls do the same thing.
		switch (v.getId()) {
		case R.id.btnRequests_back:
			backToLastDelegationList();
			break;

		case R.id.backImage:
			backToLastDelegationList();
			break;

		case R.id.backText:
			backToLastDelegationList();
			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds the adapter over mDelegationsList, so the full list shows again, including any
	 * deletions made during the search.
	 */
	private void backToLastDelegationList() {
		lyBtnBack.setVisibility(View.GONE);
		isSearchingList = false;
		invokeDelegationsAdapter();
		delegationsAdapter.notifyDataSetChanged();

	}
}
