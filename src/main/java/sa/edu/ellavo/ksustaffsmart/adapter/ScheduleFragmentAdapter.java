/*
 * Pages through weekdays with one ScheduleFrgment per day. Each day's session lists come from a
 * map keyed by the day number as a string, from "1" up to the number of weekday names in
 * resources, which also sets the page count.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.fragment.ScheduleFrgment;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class  ScheduleFragmentAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private HashMap<String, ArrayList<ArrayList<String>>> myMap;
    private String[] listWeakDays;
    private int lang=0;


    public ScheduleFragmentAdapter(FragmentManager fm,  Context context, HashMap<String, ArrayList<ArrayList<String>>> wrappedMap) {
        super(fm);
        myMap=wrappedMap;
        listWeakDays=context.getResources().getStringArray(R.array.weekDays_employee_course);
        lang=KSUSharedPref.getLanguage(context);
    }
    
    @Override
    public Fragment getItem(int position) {

        int pagePos;
        // Language 0 reverses the page order: with five weekday names, position 0 looks up "5" and
        // position 4 looks up "1"; otherwise position 0 looks up "1". A day missing from the map
        // passes null to newInstance.
        if (lang == 0) {
            pagePos = listWeakDays.length - position;
        } else {
            pagePos = position + 1;
        }
        ArrayList<ArrayList<String>> listDayCourses=myMap.get(pagePos+"");
        return ScheduleFrgment.newInstance(listDayCourses);
    }

    @Override
    public int getCount() {
        return listWeakDays.length;
    }
}
