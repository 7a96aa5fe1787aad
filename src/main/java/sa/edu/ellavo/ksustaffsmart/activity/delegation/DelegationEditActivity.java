/*
 * Lets the user change the dates and active status of an existing delegation, then posts the
 * change to a web service. The delegation arrives as an EditObj in the launching intent, and its
 * numeric dates are split into year, month and day string arrays that the date pickers update and
 * the save path reads. Saving checks the date order, rewrites the object's dates as month-day-year
 * Gregorian text, and runs the EditDelegation task. That task locks the screen, posts JSON off the
 * main thread, and on success returns to DelegationsActivity.
 */
package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONObject;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import sa.edu.ellavo.ksustaffsmart.DataBase.KsuDataBase;
import sa.edu.ellavo.ksustaffsmart.Helper.DateTimeHelper;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.DoPost;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.HttpRespones;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.PostRequest;
import sa.edu.ellavo.ksustaffsmart.data.EditObj;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class DelegationEditActivity extends ParentDelegationActivity implements
		View.OnClickListener {

	private RelativeLayout dateBeginLayout;

	private RelativeLayout dateEndLayout;

	LinearLayout btnAdd;
	LinearLayout btnBack;

	private ImageButton ibUserDetails, ibSearchForUser, ibSearchForService;

	private String currentLang;

	TextView tvBtnActionName;
	TextView backText;

	private CheckBox mDelegationStatusCB;
	public EditText mDelegationReqNoET;
	public EditText mDelegationServiceET;
	EditObj editDelegationItemInfo;

	KsuDataBase mKsuDataBase;

	public EditText mUserNameET;
	private String userName;

	private RelativeLayout lyParent;

	/**
	 * Start date as strings with index 0 the year, 1 the month and 2 the day. It is filled from
	 * startDateNo, changed by the start picker and read when saving.
	 */
	String[] tempStartDateFieldsArr;
	/**
	 * End date in the same year, month, day order, filled from endDateNo and changed by the end
	 * picker.
	 */
	String[] tempEndDateFieldsArr;

	ImageView addImage;
	ImageView backImage;
	
	final DateTimeZone SAUDI_ARABIA = DateTimeZone.forID("Asia/Riyadh");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delegation_add_edit);
		setUpKSUActionBar(getString(R.string.strDelegationEdit));

		// Order matters: receiveData and fillEditData need the views from initViews, and
		// fillEditData needs the object from receiveData.
		initViews();
		receiveData();
		fillEditData();
	}

	private void receiveData() {
		// The intent must carry extras with an EditObj under "delegationObjKey", or this line
		// throws and the activity cannot open.
		editDelegationItemInfo = (EditObj) getIntent().getExtras()
				.getSerializable("delegationObjKey");
		
			// Each numeric date must split into at least three integer fields, because onClick and
			// EditDelegation parse indexes 0 to 2 without checks.
			tempStartDateFieldsArr = editDelegationItemInfo.startDateNo.split(getString(R.string.dash_symbole));
			tempEndDateFieldsArr = editDelegationItemInfo.endDateNo.split(getString(R.string.dash_symbole));
		
	Log.v("" , "");
	}

	private void fillEditData() {

		// The date text views show the object's display strings, while the arrays hold the numeric
		// fields that are actually sent.
		mUserNameET.setText(editDelegationItemInfo.actorId);
		tvHijriStartDate.setText(editDelegationItemInfo.startDate);
		tvHijriEndDate.setText(editDelegationItemInfo.endDate);

		mDelegationServiceET.setText(editDelegationItemInfo.serviceName);
		mDelegationReqNoET.setText(editDelegationItemInfo.requestCode);
		mDelegationStatusCB.setChecked(editDelegationItemInfo.status);

	}

	private void initViews() {

		mKsuDataBase = new KsuDataBase(getApplicationContext());
		userName = KSUSharedPref.getEmployeeUserName(this);
		// The language sent in the request body: "ar" when lang is "0", "en" for any other value.
		currentLang = (lang.equals("0")) ? "ar" : "en";

		// The user, service and request number controls stay disabled, so only the two dates and
		// the status checkbox can change in this screen.
		ibUserDetails = (ImageButton) findViewById(R.id.ib_delegated_user_details);
		ibUserDetails.setEnabled(false);

		tvBtnActionName = (TextView) findViewById(R.id.tvBtnActionName);
		tvBtnActionName.setText(getString(R.string.btn_delegation_edit));

		ibSearchForUser = (ImageButton) findViewById(R.id.ib_search_for_delegated_username);
		ibSearchForUser.setEnabled(false);
		ibSearchForService = (ImageButton) findViewById(R.id.ib_search_for_delegation_service);
		ibSearchForService.setEnabled(false);

		dateBeginLayout = (RelativeLayout) findViewById(R.id.layout_delegation_search_begin_date_picker);
		if (dateBeginLayout != null) {
			dateBeginLayout.setOnClickListener(this);
			// Both date layouts contain a child with the same id, so each lookup is scoped to its
			// own layout to get two distinct text views.
			tvHijriStartDate = (TextView) dateBeginLayout
					.findViewById(R.id.salaryDateTv);

		}

		dateEndLayout = (RelativeLayout) findViewById(R.id.layout_delegation_search_end_date_picker);
		if (dateEndLayout != null) {
			dateEndLayout.setOnClickListener(this);
			tvHijriEndDate = (TextView) dateEndLayout
					.findViewById(R.id.salaryDateTv);
		}

		mUserNameET = (EditText) findViewById(R.id.et_delegation_user_name);
		mUserNameET.setEnabled(false);
		mDelegationReqNoET = (EditText) findViewById(R.id.et_delegation_req_no);
		mDelegationReqNoET.setEnabled(false);
		mDelegationServiceET = (EditText) findViewById(R.id.et_delegation_service_name);
		mDelegationServiceET.setEnabled(false);

		btnAdd = (LinearLayout) findViewById(R.id.btn_delegation_save);
		btnAdd.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);
		btnBack = (LinearLayout) findViewById(R.id.btn_delegation_back);
		btnBack.setOnClickListener(this);

		backImage = (ImageView) findViewById(R.id.backImage);
		backImage.setOnClickListener(this);
		addImage = (ImageView) findViewById(R.id.addImage);
		addImage.setOnClickListener(this);

tvBtnActionName.setOnClickListener(this);

		mDelegationStatusCB = (CheckBox) findViewById(R.id.cb_delegation_status);

	}

	/**
	 * Locks or unlocks the editable and navigation controls while a request runs, so a second save
	 * or a back tap cannot fire mid-request. It posts to the UI thread because it toggles views.
	 */
	private void setScreenEnable(final boolean enabled) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dateBeginLayout.setClickable(enabled);
				dateEndLayout.setClickable(enabled);
				mDelegationStatusCB.setEnabled(enabled);
				btnAdd.setClickable(enabled);
				btnBack.setClickable(enabled);
				backText.setEnabled(enabled);
				tvBtnActionName.setEnabled(enabled);
				addImage.setEnabled(enabled);
				backImage.setEnabled(enabled);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_delegation_search_begin_date_picker:
			// Tells the shared picker listener to update the start fields and text view.
			WHICH_TV_USED = 0;
			// For the start picker, the current start date is both the lower bound passed in and
			// the initial selection. The listener checks the start against today instead.
			showNewEditDatePicker(Integer.parseInt(tempStartDateFieldsArr[0]), Integer.parseInt(tempStartDateFieldsArr[1]), Integer.parseInt(tempStartDateFieldsArr[2]),Integer.parseInt(tempStartDateFieldsArr[0]), Integer.parseInt(tempStartDateFieldsArr[1]), Integer.parseInt(tempStartDateFieldsArr[2]));
			break;
		// The end picker gets the start fields as the lower bound and the current end fields as
		// its initial selection.
		case R.id.layout_delegation_search_end_date_picker:

			WHICH_TV_USED = 1; // mean
								// tvHijriEndDate
								// selected
			showNewEditDatePicker(Integer.parseInt(tempStartDateFieldsArr[0]), Integer.parseInt(tempStartDateFieldsArr[1]), Integer.parseInt(tempStartDateFieldsArr[2]),Integer.parseInt(tempEndDateFieldsArr[0]), Integer.parseInt(tempEndDateFieldsArr[1]), Integer.parseInt(tempEndDateFieldsArr[2]));
			break;

		// Three different views trigger a save, and three others close the screen.
		case R.id.btn_delegation_save:
			EditDelegation();

			break;
		case R.id.addImage:
			EditDelegation();
			break;
		case R.id.tvBtnActionName:
			EditDelegation();

			break;
		case R.id.btn_delegation_back:
			finish();
			break;
		case R.id.backImage:
			finish();
			break;
		case R.id.backText:
			finish();
			break;
		}
	}

	/**
	 * The Hijri date is in the Umm al-Qura calendar, as the date picker and the listed dates are;
	 * both calendars take the device's zone, so the day cannot move. The result has no zero
	 * padding: month 3, day 7, year 2024 gives "3-7-2024".
	 */
	private String convertHigriDateToGrogrian(int year, int month, int day) {		
		// UmmalquraCalendar takes a zero-based month like java.util.Calendar, hence month - 1. Its
		// millis are then read as a Joda LocalDate to get Gregorian fields.
		LocalDate todayIso = new LocalDate(new UmmalquraCalendar(year, month - 1, day)
				.getTimeInMillis());

		int gDay = todayIso.getDayOfMonth();
		int gMonth = todayIso.getMonthOfYear();
		int gYear = todayIso.getYear();

		return gMonth + "-" + gDay + "-" + gYear;
	}

	private void EditDelegation() {

		// Unless the helper accepts the end fields against the start fields, only a toast is shown
		// and nothing is sent.
		if (!DateTimeHelper
				.isGrogrianFirstDateGreaterThanOrequalSecond(Integer
						.parseInt(tempEndDateFieldsArr[0]), Integer
						.parseInt(tempEndDateFieldsArr[1]), Integer
						.parseInt(tempEndDateFieldsArr[2]), Integer.parseInt(tempStartDateFieldsArr[0]), Integer
						.parseInt(tempStartDateFieldsArr[1]), Integer
						.parseInt(tempStartDateFieldsArr[2]))) {
			toastLongMessage(getString(R.string.toast_end_date_must_be_larger));
		} else { 
		
			// With lang "1", the arrays are already Gregorian and are only reordered. For example,
			// fields ["2024","3","7"] become "3-7-2024".
			if (lang.equals("1")) {
				editDelegationItemInfo.startDate = tempStartDateFieldsArr[1] + "-" + tempStartDateFieldsArr[2]+ "-" + tempStartDateFieldsArr[0];
				editDelegationItemInfo.endDate = tempEndDateFieldsArr[1] + "-"
						+ tempEndDateFieldsArr[2] + "-"
						+ tempEndDateFieldsArr[0];
			}
			else {
				// With any other lang, the fields are Hijri and go through the conversion, which
				// yields the same month-day-year layout.
				editDelegationItemInfo.startDate = convertHigriDateToGrogrian(Integer.parseInt(tempStartDateFieldsArr[0]), Integer.parseInt(tempStartDateFieldsArr[1]), Integer.parseInt(tempStartDateFieldsArr[2]));
				editDelegationItemInfo.endDate = convertHigriDateToGrogrian(Integer.parseInt(tempEndDateFieldsArr[0]), Integer.parseInt(tempEndDateFieldsArr[1]), Integer.parseInt(tempEndDateFieldsArr[2]));

			}

			// The object's dates and status are overwritten before sending, so the task reads the
			// edited values.
			editDelegationItemInfo.status = mDelegationStatusCB.isChecked();

			// Without a network, only a message is shown and the task is not started.
			if (isNetworkAvailable()) {
				new EditDelegation(editDelegationItemInfo).execute();
			} else {
				noInternetMsg();
			}
		}
	}

	/**
	 * The start values are captured when the dialog opens and serve only as the lower bound for an
	 * end selection. The init values choose the date the dialog first shows.
	 */
	private void showNewEditDatePicker(final int startYear, final int startMonth, final int startDay, int initYear, int initMonth, int initDay) {
		DatePickerDialog.NoticeDialogListener ACTION_LISTENER = new DatePickerDialog.NoticeDialogListener() {
			@Override
			public void onDialogPositiveClick(DatePickerDialog dialog) {
				int selectedYear = dialog.getYearValue();
				// The dialog's month is zero-based. It is stored one-based, so displayedMonths is
				// indexed with selectedMonth - 1.
				int selectedMonth = dialog.getMonthValue()+1;
				int selectedDay = dialog.getDayValue();

				if (WHICH_TV_USED == 0) {

					// A start date must pass the helper check against today's date; otherwise a
					// toast is shown and the dialog stays open.
					if (DateTimeHelper
							.isGrogrianFirstDateGreaterThanOrequalSecond(selectedYear, selectedMonth, selectedDay, currentYear, currentMonth+1, currentDay)) {
						tempStartDateFieldsArr[0] = String.valueOf(selectedYear);
						tempStartDateFieldsArr[1] = String.valueOf(selectedMonth);
						tempStartDateFieldsArr[2] = String.valueOf(selectedDay);

						// Shows the date as day/month name/year, for example 7/<name of month
						// 3>/2024.
						tvHijriStartDate.setText(selectedDay + "/"+ displayedMonths[selectedMonth - 1] + "/"+ selectedYear);

						// Dismissed only after a valid pick, so the user can retry in the same
						// dialog.
						dialog.dismiss();
					} else {
						toastLongMessage(getString(R.string.toast_start_date_must_be_larger_than_today));
					}

				} else { // WHICH_TV_USED is 1

					// check if the selected date is greater than or equal to
					// the begin date

					if (DateTimeHelper
							.isGrogrianFirstDateGreaterThanOrequalSecond(
									selectedYear, selectedMonth, selectedDay,
									startYear, startMonth, startDay)) {

						tempEndDateFieldsArr[0] = String.valueOf(selectedYear);
						tempEndDateFieldsArr[1] = String
								.valueOf(selectedMonth);
						tempEndDateFieldsArr[2] = String.valueOf(selectedDay);

						tvHijriEndDate.setText(selectedDay
								+ "/" + displayedMonths[selectedMonth - 1]
								+ "/" + selectedYear);

						dialog.dismiss();

					} else {
						toastLongMessage(getString(R.string.toast_end_date_must_be_larger));
					}
				}

			}

			@Override
			public void onDialogDismissed() {
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(ACTION_LISTENER, true,
				true, true, initYear, initMonth, initDay, this);

		dialog.show(getSupportFragmentManager(),
				"DelegationsHijriDatePicker");
	}

	/**
	 * Posts the edit in the background and reports the result. onPreExecute and onPostExecute run
	 * on the UI thread around doInBackground.
	 */
	public class EditDelegation extends AsyncTask<String, Integer, HttpRespones> {

		EditObj mEditObj;

		public EditDelegation(EditObj EditObj) {
			super();
			this.mEditObj = EditObj;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgress();
			// Progress is shown and controls are locked until onPostExecute unlocks them.
			setScreenEnable(false);
		}

		@Override
		protected HttpRespones doInBackground(String... params) {

			HttpRespones respones;
			try {
				// The fields are wrapped in an "input" object, for example
				// {"input":{"language":"en","delegationId":...,"status":true}}.
				JSONObject object = new JSONObject();
				JSONObject objectBody = new JSONObject();
				objectBody.put("language", currentLang);
				objectBody.put("delegationId", editDelegationItemInfo.delegationId);
				objectBody.put("requesterUserName", userName);
				objectBody.put("actorUserName", editDelegationItemInfo.actorId);
				objectBody.put("startDate", editDelegationItemInfo.startDate);
				objectBody.put("endDate", editDelegationItemInfo.endDate);
				objectBody.put("serviceCode", editDelegationItemInfo.serviceCode);
				objectBody.put("requestCode", editDelegationItemInfo.requestCode);
				objectBody.put("status", editDelegationItemInfo.status);
				object.put("input", objectBody);
				Log.v("EditDeleBody", object.toString());
				PostRequest request = new PostRequest();
				request.setUrl("https://mobileapi.university.example/SuiteMobile/Services/Delegations.svc/EditDelegation");
				request.setObject(object);

				respones = new DoPost().DoPost(request, false, "NoToken");
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while building or sending becomes a 500 result, so onPostExecute
				// takes the default branch and shows the connection alert.
				respones = new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
			}

			return respones;
		}

		@Override
		protected void onPostExecute(HttpRespones httpRespones) {
			// The screen is unlocked before parsing, so the user can act again whatever the
			// outcome.
			stopProgress();
			setScreenEnable(true);

			try {
				Log.v("EditDelegation", httpRespones.result);
				switch (httpRespones.responseCode) {
				case HttpURLConnection.HTTP_OK:
					// The result nests JSON three levels deep. getString followed by re-parsing
					// works whether each level arrives as embedded text or as an object.
					JSONObject object = new JSONObject(httpRespones.result);
					String EditDelegationResult = object
							.getString("EditDelegationResult");
					String status = new JSONObject(EditDelegationResult)
							.getString("status");
					JSONObject statusjObj = new JSONObject(status);

					boolean success = statusjObj.getBoolean("success");

					if (success) {
						Toast.makeText(
								DelegationEditActivity.this,
								getString(R.string.success_edit_delegation),
								Toast.LENGTH_LONG).show();
						startDelegationActivity();
					} else {
						String error_message = statusjObj
								.getString("error_message");
						Toast.makeText(DelegationEditActivity.this,
								error_message, Toast.LENGTH_LONG).show();
					}
					break;
				// Any non-200 code gets the same generic alert as a parse failure.
				default:
					DialogsHelper.getAlert(DelegationEditActivity.this,
							getString(R.string.error),
							getString(R.string.couldnt_connect),
							getString(R.string.ok), "", null, null).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogsHelper.getAlert(DelegationEditActivity.this,
						getString(R.string.error),
						getString(R.string.couldnt_connect),
						getString(R.string.ok), "", null, null).show();
			}

		}
	}

	private void startDelegationActivity() {
		Intent i = new Intent(this, DelegationsActivity.class);
		// CLEAR_TOP removes activities above an existing DelegationsActivity in the task, and
		// finish closes this screen too.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

}
