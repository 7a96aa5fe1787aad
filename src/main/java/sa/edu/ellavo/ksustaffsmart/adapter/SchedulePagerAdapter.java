/*
 * Builds weekday schedule pages directly as views instead of fragments. Each page looks up its
 * day's sessions in the map by day number string. A day with no entry gets an empty-schedule
 * layout; otherwise a vertical RecyclerView is filled through ScheduleAdapter. Titles and the
 * page-to-day mapping flip together when the language setting is 0.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SchedulePagerAdapter extends PagerAdapter {
    private Context mContext;
    private HashMap<String, ArrayList<ArrayList<String>>> myMap;
    private String[] listWeakDays;
    private int lang;

    public SchedulePagerAdapter(Context mContext,  HashMap<String, ArrayList<ArrayList<String>>> wrappedMap) {
        this.mContext=mContext;
        myMap=wrappedMap;
        lang=0;
        listWeakDays=mContext.getResources().getStringArray(R.array.weekDays_employee_course);
        lang=KSUSharedPref.getLanguage(mContext);
    }

    @Override
    public int getCount() {
        return listWeakDays.length;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity with the view is
        // the whole test.
        return object == view;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Language 0 mirrors the title order: with five names, position 0 shows the fifth name,
        // matching the day key "5" used in instantiateItem.
        return lang == 0 ? listWeakDays[listWeakDays.length - 1 - position] : listWeakDays[position];
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int pagePos;
        if (lang == 0) {
            pagePos = listWeakDays.length - position;
        } else {
            pagePos = position + 1;
        }
        ArrayList<ArrayList<String>> listDayCourses = myMap.get(pagePos + "");

        View v;
        // A day with no map entry gets the empty layout; a day mapped to an empty list still gets
        // the RecyclerView, which then shows no rows.
        if (listDayCourses == null) {
            v = layoutInflater.inflate(R.layout.empty_course_schedule, container, false);
        } else {
            v = layoutInflater.inflate(R.layout.courses_schedule_item, container, false);
            RecyclerView rvEmployeeCoursce = (RecyclerView) v.findViewById(R.id.rv_employee_course);

            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvEmployeeCoursce.setLayoutManager(lm);
            rvEmployeeCoursce.setAdapter(new ScheduleAdapter(mContext, listDayCourses));
        }
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; the object passed in is that view, since it
        // was returned there as the page key.
        container.removeView((View) object);
    }
}
