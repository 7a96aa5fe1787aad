/*
 * Shows the employee's weekly teaching timetable as a ViewPager of day pages under a TabLayout
 * header. onCreate builds the tabs from the weekDays_employee_course string array, in forward or
 * reverse order depending on the lang setting, and picks today's tab index through toDay. If the
 * network is up it requests the schedule. The reply reaches onCourseScheduleLoaded as a
 * ScheduleEvent, which groups the returned rows by day into a LinkedHashMap and hands it to
 * SchedulePagerAdapter. tabIndexTobeSelected is computed once in initViews and used twice: to
 * preselect a tab before data arrives, and to move the pager after the adapter is set.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.SchedulePagerAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ScheduleEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ScheduleResult;

public class ScheduleActivity extends BaseActivity {

    private ViewPager mPagerCourses;
    private TabLayout mTabLayoutEmployeeCourses;
    private String[] mTabsTitles;
    /**
     * Index of the tab and page to show first. It is set in initViews, so initViews must run
     * before setUpTabs and before any schedule result is shown.
     */
    int tabIndexTobeSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_schedule);
        setUpKSUActionBar(getString(R.string.strTeacherTimeTable));

        // initViews must run first because setUpTabs reads mTabsTitles and tabIndexTobeSelected,
        // which initViews fills.
        initViews();
        setUpTabs();

        if (isNetworkAvailable()) {
            getDataFromAPI();
        } else {
            noInternetMsg();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Margin touch mode lets the sliding menu be dragged open only from the screen edge, so
        // horizontal swipes inside the pager change pages instead of opening the menu.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    private void initViews() {
        mPagerCourses = (ViewPager) findViewById(R.id.vp_employee_schedule_course);
        mTabLayoutEmployeeCourses = (TabLayout) findViewById(R.id.tabs_employee_schedule_course);

        mTabsTitles = getResources().getStringArray(R.array.weekDays_employee_course);

        // When lang is "0" the tabs are laid out in reverse, so today's index is mirrored. For
        // example, with five titles and toDay() returning 2 (Tuesday), the index is 5 - 1 - 2 = 2,
        // and Monday (1) maps to 3.
        if (lang.equals("0")) {
            tabIndexTobeSelected = mTabsTitles.length - 1 - toDay();
        } else {
            tabIndexTobeSelected = toDay();
        }
    }


    private void setUpTabs() {
        // adding the tabs - headers for each page
        for (int i = 0; i < mTabsTitles.length; i++) {
            // Only lang "1" keeps the array order; every other value adds the titles from last to
            // first.
            if (lang.equals("1")) {
                mTabLayoutEmployeeCourses.addTab(mTabLayoutEmployeeCourses.newTab().setText(mTabsTitles[i]));
            } else {
                mTabLayoutEmployeeCourses.addTab(mTabLayoutEmployeeCourses.newTab().setText(mTabsTitles[mTabsTitles.length - 1 - i]));

            }
        }
        mTabLayoutEmployeeCourses.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayoutEmployeeCourses.setTabMode(TabLayout.MODE_FIXED);
        // default selected tab
        TabLayout.Tab tabToSelect = mTabLayoutEmployeeCourses.getTabAt(tabIndexTobeSelected);
        // getTabAt returns null for an index outside the tab count, so in that case the selection
        // is skipped rather than failing.
        if (tabToSelect != null)
            tabToSelect.select();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void getDataFromAPI() {
        // Nothing is returned here; the screen is filled only when a ScheduleEvent reaches
        // onCourseScheduleLoaded.
        get_retrofit_api().getEmployeeCoursesSchedule(mEmployeeNum, lang);
    }

    @Subscribe
    public void onCourseScheduleLoaded(ScheduleEvent event) {
        stopProgress();

        // A success status with a payload builds the pages. Otherwise, if the server sent a
        // message, the pages are still rebuilt (with no rows when objPay is null) and the message
        // is toasted. With neither, the pager is left as it was.
        if (event.employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objResult.OperationStatus == 1 && event.employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay != null) {
            updateEmployeeCoursesScheduleView(event.employeeCoursesScheduleResult);
        } else if (event.employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objResult.Message != null) {
            String message = event.employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objResult.Message;
            updateEmployeeCoursesScheduleView(event.employeeCoursesScheduleResult);
            toastLongMessage(message);
        }
    }

    private void updateEmployeeCoursesScheduleView(ScheduleResult employeeCoursesScheduleResult) {
        // total number of items in the array (none when the server sent only a message)
        int jsonDataSize = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay == null ? 0
                : employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.size();

        // the Array that holds the numbers of the days the employee has classes
        ArrayList<String> listDaysNumbers = new ArrayList<>();

        // add the number of days to the listDaysNumbers array
        for (int i = 0; i < jsonDataSize; i++) {
            // Collects each row's day number in payload order, duplicates included.
            String dayNo = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(i).DAYNo;
            listDaysNumbers.add(dayNo);
        }

        // using set to exclude duplicates values and maintaining order (using LinkedHashSet),
        // then converting back to ArrayList to be used as a list of keys in the hashmap
        Set<String> hs = new LinkedHashSet<>();
        // Removes duplicates while keeping first-seen order, e.g. days "1","1","3","1" become
        // "1","3". This fixes the order of the map keys built below.
        hs.addAll(listDaysNumbers);
        listDaysNumbers.clear();
        listDaysNumbers.addAll(hs);

        // initializing the main hashMap
        LinkedHashMap<String, ArrayList<ArrayList<String>>> hmEmployeeCourses = new LinkedHashMap<>();
        // initializing the list of courses per day
        ArrayList<ArrayList<String>> listDayMultipleInfo;


        // parsing the data from the JSON object
        for (int i = 0; i < listDaysNumbers.size(); i++) {
            listDayMultipleInfo = new ArrayList<>();

            // For each distinct day, every row is scanned again and those with that day are
            // collected. Rows with an empty DAYNo are skipped, so an empty day never gets a key.
            for (int k = 0; k < jsonDataSize; k++) {
                if (!employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).DAYNo.equals("")) {
                    String dayNum = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).DAYNo;
                    if (listDaysNumbers.get(i).equals(dayNum)) {

                        String courseFrom = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).FROM_TIME;
                        String courseTo = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).END_TIME;
                        String courseCode = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).CourseNo;
                        String courseSectionNo = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).SECTION_ID;
                        String courseBuilding = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).Buildingno;
                        String courseSuite = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).Partition;
                        String courseFloor = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).Floorno;
                        String courseClassRoomId = employeeCoursesScheduleResult.EmployeeCourseScheduleResult.objPay.get(k).CLASSROOM_ID;

                        // Each course is a list of eight strings in a fixed order: from, to,
                        // course number, section, building, partition, floor, classroom id.
                        // Position is the only thing that identifies each field in the map handed
                        // to SchedulePagerAdapter.
                        ArrayList<String> listOneCourseData = new ArrayList<>();
                        listOneCourseData.add(courseFrom);
                        listOneCourseData.add(courseTo);
                        listOneCourseData.add(courseCode);
                        listOneCourseData.add(courseSectionNo);
                        listOneCourseData.add(courseBuilding);
                        listOneCourseData.add(courseSuite);
                        listOneCourseData.add(courseFloor);
                        listOneCourseData.add(courseClassRoomId);

                        // The same day list is put into the map once per matching row, under the
                        // key DAYNo + 1 (e.g. "0" becomes "1"). Repeated puts of the same key keep
                        // its first position in the LinkedHashMap. A non-numeric DAYNo makes
                        // Integer.valueOf throw NumberFormatException.
                        listDayMultipleInfo.add(listOneCourseData);

                        // add each day to the main hashmap
                        hmEmployeeCourses.put((Integer.valueOf(dayNum) + 1) + "", listDayMultipleInfo);
                    }
                }
            }
        }

        // add the value to the view pager adapter
        mPagerCourses.setAdapter(new SchedulePagerAdapter(ScheduleActivity.this, hmEmployeeCourses));

        // bind the tabs with the view pager
        mTabLayoutEmployeeCourses.setupWithViewPager(mPagerCourses);

        // view the current day page
        mPagerCourses.setCurrentItem(tabIndexTobeSelected);
    }


    private int toDay() {
        // getting the current day index
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Calendar.SUNDAY = 1 to Calendar.SATURDAY = 7.
        int currentDayIndex = cal.get(Calendar.DAY_OF_WEEK);

        // converting the index to actual day
        int actualTabIndex;
        // Sunday to Thursday map to 0 to 4 (Tuesday, 3, gives 2), and Friday and Saturday both
        // fall back to 0.
        switch (currentDayIndex) {
            case Calendar.FRIDAY:
                actualTabIndex = 0;
                break;
            case Calendar.SATURDAY:
                actualTabIndex = 0;
                break;
            default:
                actualTabIndex = currentDayIndex - 1;
                break;
        }

        return actualTabIndex;
    }


}
