/*
 * Loads the signed-in employee's permissions and shows them in an expandable list with every group
 * opened. invokeServer sends the request with the saved user name and a language code, and
 * onPermissionsEvent stores the returned list and builds a PermissionsAdapter from the activity.
 * getPermissionsList is the public accessor for that stored list.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.PermissionsAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonArrayResponse;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PermissionsEvent;
import sa.edu.ellavo.ksustaffsmart.data.Permission;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class PermissionsActivity extends BaseActivity {
	private List<Permission> listPermissions;
	// findViews
	private ExpandableListView mPermissionsEXLV;
	LinearLayout lyNoPermission;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permissions);
		setUpKSUActionBar(getString(R.string.strPermissions));
		initViews();
		if (isNetworkAvailable())
			invokeServer();
		else
			noInternetMsg();

	}

	private void invokeServer() {
		startProgress();

		String userName = KSUSharedPref.getEmployeeUserName(this);
		// A lang of "0" maps to "ar"; any other value maps to "en".
		String s = lang.equals("0") ? "ar" : "en";
		staffAppOBJ.getMkKsuStaffService().getPermissions(userName, s);
	}

	@Subscribe
	public void onPermissionsEvent(PermissionsEvent event) {

		PortalJsonArrayResponse<Permission> permissionResponse = event
				.getPermissionsResult().getPermissionResultList();
		// An OK reply with an empty list changes no view, so the list and lyNoPermission keep the
		// visibility the layout gives them; a reply that is not OK shows an alert. Progress stops
		// in both cases.
		if (permissionResponse.is_200_OK_response()) {
			listPermissions = permissionResponse.getPortalJAResponse();
			if (listPermissions.size() > 0) {
				lyNoPermission.setVisibility(View.GONE);
				mPermissionsEXLV.setVisibility(View.VISIBLE);

				setPermissionsEXPLAdapter();
			}
		} else {
			DialogsHelper.getAlert(this, getString(R.string.error),
					getString(R.string.couldnt_connect),
					getString(R.string.ok), "", null, null).show();
		}

		stopProgress();
	}

	private void initViews() {
		mPermissionsEXLV = (ExpandableListView) findViewById(R.id.exp_permissions);
		lyNoPermission = (LinearLayout) findViewById(R.id.lyNoPermission);
	}

	public List<Permission> getPermissionsList() {
		return listPermissions;
	}

	/**
	 * The adapter is built after listPermissions is set, and the loop expands each group from 0 to
	 * count − 1 with animation.
	 */
	private void setPermissionsEXPLAdapter() {
		PermissionsAdapter expAdapter = new PermissionsAdapter(this);
		mPermissionsEXLV.setAdapter(expAdapter);
		int expGroupCount = expAdapter.getGroupCount();

		for (int i = 0; i < expGroupCount; i++) {
			mPermissionsEXLV.expandGroup(i, true);
		}

		// Group expand listener
		mPermissionsEXLV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
	}
}
