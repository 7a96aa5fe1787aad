/*
 * Displays a list of course rows passed in at creation, each row a list of strings, in a vertical
 * RecyclerView through ScheduleAdapter. newInstance puts the list in the arguments, onCreate reads
 * it back, and onCreateView picks between an empty-schedule layout and the list layout depending
 * on whether it is null.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.ScheduleAdapter;

public class ScheduleFrgment extends Fragment {


    /**
     * Key used by both newInstance and onCreate for the Serializable course list.
     */
    public static final String COURSE_LIST_KEY = "listOfCoursesArrKey";
        ArrayList<ArrayList<String>> listDayCourses;

    public static ScheduleFrgment newInstance(ArrayList<ArrayList<String>> listOfCoursesArr) {
        ScheduleFrgment fragment = new ScheduleFrgment();
        Bundle args = new Bundle();
        args.putSerializable(COURSE_LIST_KEY, listOfCoursesArr);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listDayCourses = (ArrayList<ArrayList<String>>) getArguments().getSerializable(COURSE_LIST_KEY);
        Log.v("", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Only null selects the empty layout: newInstance(null) stores null, onCreate reads null
        // back and empty_course_schedule is inflated, while an empty non-null list still gets the
        // RecyclerView with no rows.
        if(listDayCourses == null){
            view = inflater.inflate(R.layout.empty_course_schedule, container, false);
        }else{
        view = inflater.inflate(R.layout.courses_schedule_item, container, false);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_employee_course);
        // Rows are laid out one under another; RecyclerView shows nothing until a layout manager
        // is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ScheduleAdapter adapter = new ScheduleAdapter(getActivity(),listDayCourses);
        mRecyclerView.setAdapter(adapter);
        }
        return view;

    }



}
