package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.data.DelegatedUser;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;

/**
 * Shared base for delegation screens. It holds today's date in the user's calendar and checks and
 * writes the start and end date views.
 */
public class ParentDelegationActivity extends BaseActivity {

	protected ArrayList<DelegatedUser> mUsersList = null;
	protected String searchForUserTempWord = "";

	public int currentYear, currentMonth, currentDay;
	public String[] displayedMonths;
	public TextView tvHijriStartDate, tvHijriEndDate;
	/**
	 * 0 selects the start date view in the picker callback; any other value selects the end date
	 * view.
	 */
	public int WHICH_TV_USED;
	public static final String TAG_DELEG_HIJRIDP = "DelegationsHijriDatePicker";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getDateInfo();
	}


	/**
	 * Language "1" uses the Gregorian calendar and month names; every other value uses Umm
	 * al-Qura. The calendar array is read as year, month, day.
	 */
	private void getDateInfo(){

		int[] myCalendar;
		if (lang.equals("1")) {
			myCalendar = staffAppOBJ.getGregorianCurrentCalendar();
			displayedMonths = getResources().getStringArray(R.array.gregorian_months);
		} else{
			myCalendar =  staffAppOBJ.getUmmalquraCurrentCalendar();
			displayedMonths = getResources().getStringArray(R.array.hijri_months);
		}

		currentYear = myCalendar[0];
		currentMonth = myCalendar[1];
		currentDay = myCalendar[2];
	}


	public void showNewHijriDatePicker(){

		DatePickerDialog.NoticeDialogListener mListener = new DatePickerDialog.NoticeDialogListener(){

			@Override
			public void onDialogPositiveClick(DatePickerDialog dialog) {

				int selectedYear = dialog.getYearValue();
				int selectedMonth = dialog.getMonthValue();
				int selectedDay = dialog.getDayValue();

				// 0 means the start date view is being edited
				if (WHICH_TV_USED == 0) {

					String delegationEndDate = tvHijriEndDate.getText().toString().trim();
					// The placeholder text means no end date is chosen yet, so only the lower
					// bound of today applies.
					if (!delegationEndDate.equals(getString(R.string.tv_date_basic_format))) {

						// the viewed start date shouldn't be after the delegation end date
						boolean isValid = isValidStartDate(delegationEndDate, selectedYear, selectedMonth, selectedDay);
						if (isValid) {
							boolean valid = isLargerOrEqualToday(selectedYear, selectedMonth, selectedDay);
							if (valid) {
								setSelectedDate(dialog, tvHijriStartDate, selectedYear, selectedMonth, selectedDay);
							} else{
								toastLongMessage(getString(R.string.toast_start_date_must_be_larger_than_today));
							}
						} else{
							toastMessage(getString(R.string.toast_end_date_must_be_larger));
						}


					} else{

						boolean isValidDate = isLargerOrEqualToday(selectedYear, selectedMonth, selectedDay);
						if (isValidDate) {
							setSelectedDate(dialog, tvHijriStartDate, selectedYear, selectedMonth, selectedDay);
						} else{
							toastMessage(getString(R.string.toast_start_date_must_be_larger_than_today));
						}
					}
				} else{

					String delegationStartDate = tvHijriStartDate.getText().toString().trim();
					// Without a chosen start date the end date only has to be today or later.
					if (!delegationStartDate.equals(getString(R.string.tv_date_basic_format))) {

						// the viewed end date shouldn't be before the viewed start date
						boolean isValid = isValidEndDate(delegationStartDate, selectedYear, selectedMonth, selectedDay);
						if (isValid) {
							setSelectedDate(dialog, tvHijriEndDate, selectedYear, selectedMonth, selectedDay);
						} else{
							toastMessage(getString(R.string.toast_end_date_must_be_larger));
						}


					} else{

						boolean isLargerOrEqual = isLargerOrEqualToday(selectedYear, selectedMonth, selectedDay);
						if (isLargerOrEqual) {
							setSelectedDate(dialog, tvHijriEndDate, selectedYear, selectedMonth, selectedDay);
						} else{
							toastMessage(getString(R.string.toast_must_be_larger));
						}
					}
				}
			}

			@Override
			public void onDialogDismissed() {
			}
		};

		DatePickerDialog dialog = new DatePickerDialog(mListener, true, true, true, -1, -1, -1, this);
		dialog.show(getSupportFragmentManager(), TAG_DELEG_HIJRIDP);	
	}



	/**
	 * Compares against the fields filled by getDateInfo, so the selected month must use the same
	 * numbering as that calendar array. Today itself passes.
	 */
	private boolean isLargerOrEqualToday(int selectedYear, int selectedMonth, int selectedDay){
		boolean isLargerOrEqual = true;
		// a selected year after today's is always valid
		if (selectedYear <= currentYear) {
			if (selectedYear < currentYear) {
				isLargerOrEqual = false;
			} else {
				// selected year equal to today
				if (selectedMonth <= currentMonth) {
					if (selectedMonth < currentMonth) {
						isLargerOrEqual = false;
					} else {
						// selected month equal to today
						if (selectedDay >= currentDay) {
							isLargerOrEqual = true;
						} else {
							isLargerOrEqual = false;
						}
					}
				} 
			}
		} 

		return isLargerOrEqual;
	}



	@SuppressWarnings("unused")
	private boolean isLargerOrEqualPreviousStartDate(int certainYear, int certainMonth, int certainDay, int selectedYear, int selectedMonth, int selectedDay){
		boolean isLargerOrEqual = true;
		// a selected year after the given year is always valid
		if (selectedYear <= certainYear) {
			if (selectedYear < certainYear) {
				isLargerOrEqual = false;
			} else {
				// selected year equal to the given year
				if (selectedMonth <= certainMonth) {
					if (selectedMonth < certainMonth) {
						isLargerOrEqual = false;
					} else {
						// selected month equal to the given month
						if (selectedDay >= certainDay) {
							isLargerOrEqual = true;
						} else {
							isLargerOrEqual = false;
						}
					}
				} 
			}
		} 

		return isLargerOrEqual;
	}
	
	/**
	 * Strict form of isLargerOrEqualToday: a date equal to today fails.
	 */
	private boolean isLargerThanToday(int selectedYear, int selectedMonth, int selectedDay){
		boolean isLarger = true;
		// a selected year after today's is always valid
		if (selectedYear <= currentYear) {
			if (selectedYear < currentYear) {
				isLarger = false;
			} else {
				// selected year equal to today
				if (selectedMonth <= currentMonth) {
					if (selectedMonth < currentMonth) {
						isLarger = false;
					} else {
						// selected month equal to today
						if (selectedDay > currentDay) {
							isLarger = true;
						} else {
							isLarger = false;
						}
					}
				} 
			}
		} 

		return isLarger;
	}



	/**
	 * Reads the start date back from the view text, laid out as day, month name and year joined by
	 * the dash string. Outside language "1" the month name index is shifted by one to match a
	 * 1-based selected month. The end date must fall strictly after the start date.
	 */
	protected boolean isValidEditEndDate(String delegationStartDate, int selectedYear, int selectedMonth, int selectedDay) { 
		boolean isValid = true;
		String dashSymbol = getString(R.string.dash_symbole);
		String[] dateFieldsArr = delegationStartDate.split(dashSymbol);
		int startDateDay = Integer.valueOf(dateFieldsArr[0]);
		String startDateMonthStr = dateFieldsArr[1];
		ArrayList<String> hijriMonthsList = new ArrayList<>(Arrays.asList(displayedMonths));
		int startDateMonth;
		if (lang.equals("1")) {
			startDateMonth = hijriMonthsList.indexOf(startDateMonthStr);
		} else{
			// because index starts from 0
			startDateMonth = hijriMonthsList.indexOf(startDateMonthStr)+1;
		}
		int startDateYear = Integer.valueOf(dateFieldsArr[2]);

		// Check if selected end date is after the start date
		if (selectedYear <= startDateYear) {
			if (selectedYear < startDateYear) {
				isValid = false;
			} else {
				// selected year equal to start year
				if (selectedMonth <= startDateMonth) {
					if (selectedMonth < startDateMonth) {
						isValid = false;
					} else {
						// selected month equal to start month
						if (selectedDay > startDateDay) {
							isValid = true;
						} else {
							isValid = false;
						}
					}
				} 
			}
		} 

		return isValid;
	}


	/**
	 * Same parsing as isValidEditEndDate but with the 0-based month name index, and an end date on
	 * the start day passes. If the month name is not in displayedMonths, indexOf gives -1, so any
	 * selected month in the start year passes the month check.
	 */
	protected boolean isValidEndDate(String delegationStartDate, int selectedYear, int selectedMonth, int selectedDay) { 
		boolean isValid = true;
		String dashSymbol = getString(R.string.dash_symbole);
		String[] dateFieldsArr = delegationStartDate.split(dashSymbol);
		int startDateDay = Integer.valueOf(dateFieldsArr[0]);
		String startDateMonthStr = dateFieldsArr[1];
		ArrayList<String> hijriMonthsList = new ArrayList<>(Arrays.asList(displayedMonths));
		int startDateMonth = hijriMonthsList.indexOf(startDateMonthStr);
		int startDateYear = Integer.valueOf(dateFieldsArr[2]);

		// Check if selected end date is greater than or equal to the start date
		if (selectedYear <= startDateYear) {
			if (selectedYear < startDateYear) {
				isValid = false;
			} else {
				// selected year equal to start year
				if (selectedMonth <= startDateMonth) {
					if (selectedMonth < startDateMonth) {
						isValid = false;
					} else {
						// selected month equal to start month
						if (selectedDay >= startDateDay) {
							isValid = true;
						} else {
							isValid = false;
						}
					}
				} 
			}
		} 

		return isValid;
	}


	/**
	 * Mirror of isValidEndDate for the start date: it must be on or before the parsed end date.
	 */
	protected boolean isValidStartDate(String delegationEndDate, int selectedYear, int selectedMonth, int selectedDay) { 
		boolean isValid = true;
		String dashSymbol = getString(R.string.dash_symbole);
		String[] dateFieldsArr = delegationEndDate.split(dashSymbol);
		int endDateDay = Integer.valueOf(dateFieldsArr[0]);
		String endDateMonthStr = dateFieldsArr[1];
		ArrayList<String> hijriMonthsList = new ArrayList<>(Arrays.asList(displayedMonths));
		int endDateMonth = hijriMonthsList.indexOf(endDateMonthStr);
		int endDateYear = Integer.valueOf(dateFieldsArr[2]);

		// Check if selected start date is less than or equal to the end date
		if (selectedYear >= endDateYear) {
			if (selectedYear > endDateYear) {
				isValid = false;
			} else {
				// selected year equal to end year
				if (selectedMonth >= endDateMonth) {
					if (selectedMonth > endDateMonth) {
						isValid = false;
					} else {
						// selected month equal to end month
						if (selectedDay <= endDateDay) {
							isValid = true;
						} else {
							isValid = false;
						}
					}
				} 
			}
		} 

		return isValid;
	}


	/**
	 * month is a 0-based index into displayedMonths. The view text stays in the displayed
	 * calendar, while the tag always holds a Gregorian month, day, year string with a 1-based
	 * month. For example, in language "1", month 0, day 5 and year 2020 give the tag "1-5-2020"
	 * when the dash string is "-".
	 */
	protected void setSelectedDate(DatePickerDialog dialog, TextView dateTV, int year, int month, int day){

		dateTV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
		// A month or day of -1 shows only the year and leaves the tag as it was.
		if (month != -1 && day != -1) {
			String monthName = displayedMonths[month];
			String tag;
			if (lang.equals("1")) {
				tag = ((month+1)+getString(R.string.dash_symbole)+day+getString(R.string.dash_symbole)+year);
				dateTV.setTag(tag);
			} else{
				// The Hijri date is read in the Umm al-Qura calendar, the picker's, so the tag
				// carries the Gregorian equivalent rather than the shown date.
				LocalDate todayIso = new LocalDate(new UmmalquraCalendar(year, month, day).getTimeInMillis());
				int gDay = todayIso.getDayOfMonth();
				int gMonth = todayIso.getMonthOfYear();
				int gYear = todayIso.getYear();
				tag = (gMonth+getString(R.string.dash_symbole)+gDay+getString(R.string.dash_symbole)+gYear);
				dateTV.setTag(tag);					
			}
			dateTV.setText(day+getString(R.string.dash_symbole)+monthName+getString(R.string.dash_symbole)+year);
			dateTV.setTextSize(14);	
		} else{
			dateTV.setText(String.valueOf(year));
		}
		// The dialog is dismissed only here, so an invalid pick that only shows a toast leaves the
		// picker open for another try.
		dialog.dismiss();
	}


	/**
	 * Unlike setSelectedDate, outside language "1" month is 1-based here. It indexes
	 * displayedMonths and the Umm al-Qura calendar at month-1. In language "1" it indexes
	 * displayedMonths directly and is written into the tag plus one, as in setSelectedDate.
	 */
	protected void setSelectedEditDate(DatePickerDialog dialog, TextView dateTV, int year, int month, int day){
		
		dateTV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
		if (month != -1 && day != -1) {
			String monthName;
			String tag;
			if (lang.equals("1")) {
				monthName = displayedMonths[month];
				tag = ((month+1)+getString(R.string.dash_symbole)+day+getString(R.string.dash_symbole)+year);
				dateTV.setTag(tag);
				
			} else{
				monthName = displayedMonths[month-1];
				LocalDate todayIso = new LocalDate(new UmmalquraCalendar(year, month - 1, day).getTimeInMillis());
				int gDay = todayIso.getDayOfMonth();
				int gMonth = todayIso.getMonthOfYear();
				int gYear = todayIso.getYear();	
				tag = (gMonth+getString(R.string.dash_symbole)+gDay+getString(R.string.dash_symbole)+gYear);
				dateTV.setTag(tag);							
			}
			dateTV.setText(day+getString(R.string.dash_symbole)+monthName+getString(R.string.dash_symbole)+year);
			dateTV.setTextSize(14);	
	
		} else{
			dateTV.setText(String.valueOf(year));
		}

		dialog.dismiss();
	}
}
