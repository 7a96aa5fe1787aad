/*
 * Shows the university calendar, or for a teacher opened with the is_special extra the vacation
 * list, from a JSON file bundled as a raw resource. onCreate picks the resource and
 * readFileFromAssets turns it into one string. parseCalendarData then decodes that string with
 * Gson and keeps only entries whose end date is still ahead. It builds the list view over
 * mCalendarItems only after the loop, so the adapter sees the already filtered items.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.CalendarAdapter;
import sa.edu.ellavo.ksustaffsmart.data.CalendarDataContainer;
import sa.edu.ellavo.ksustaffsmart.data.CalendarItem;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class CalendarActivity extends BaseActivity {

    private final int CALENDAR_LIST_ID = R.id.calendarList;
    /**
     * Holds only the entries that passed the end-date filter; this same list object is handed to
     * the adapter.
     */
    ArrayList<CalendarItem> mCalendarItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // Teachers opening the screen from vacations get the vacation data instead of the calendar
        if (KSUSharedPref.isTeacher(this) == 1 && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("is_special")) {
            setUpKSUActionBar(getString(R.string.strVacation));
            parseCalendarData(readFileFromAssets(R.raw.vacation_data));
        } else {
            setUpKSUActionBar(getString(R.string.strUniversityCalendar));
            parseCalendarData(readFileFromAssets(R.raw.calendar_data));
        }
    }

    private void setupCalendarListView(Activity act) {
        RecyclerView calendarList = (RecyclerView) act.findViewById(CALENDAR_LIST_ID);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(act);
        calendarList.setHasFixedSize(true);
        calendarList.setLayoutManager(mLayoutManager);
        //Setup adapter with the calendar items
        CalendarAdapter calendarAdapter = new CalendarAdapter(act, mCalendarItems);
        calendarList.setAdapter(calendarAdapter);
    }

    public void parseCalendarData(String jsonString) {
        try {
            Gson gson = new Gson();
            CalendarDataContainer calendarDataContainer = gson.fromJson(jsonString, CalendarDataContainer.class);
            // The current time is taken once, so every item is compared against the same moment.
            Date dateNow = new Date();
            for (CalendarItem calendarItem : calendarDataContainer.calendarItems) {
                Date dateDB = ConvertToDate(calendarItem.endDate);
                // Parsed dates fall at midnight at the start of their day and the test is strictly
                // after now, so an entry ending today is already dropped; only entries ending
                // tomorrow or later are kept.
                if (dateDB.after(dateNow))
                    mCalendarItems.add(calendarItem);
            }
            setupCalendarListView(this);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e.getMessage());
        }
    }

    private String readFileFromAssets(int fileRawID) {
        BufferedReader rd = null;
        StringBuilder sb = null;
        try {
            rd = new BufferedReader(new InputStreamReader(getResources().openRawResource(fileRawID)));
            String line;
            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                // readLine strips line breaks and the lines are joined with nothing between them,
                // which JSON tolerates because line breaks there are only whitespace.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                rd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb != null ? sb.toString() : "Empty";
    }

    private Date ConvertToDate(String string) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        // If parsing fails, this default, the time of the call, is returned after the error is
        // logged.
        Date date = new Date();
        try {
            date = formatter.parse(string);
        } catch (ParseException e) {
            logError(e.getMessage());
        }
        return date;
    }

}
