/*
 * Binds one day's course sessions to a RecyclerView, one row per session. Each row is a list of
 * strings read by fixed index into eight TextViews: start time, end time, course symbol, section,
 * building, suite, floor and room. SchedulePagerAdapter builds one of these for each weekday page
 * from that day's map entry.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.DataViewHolder> {

    private Context mContext;
    /**
     * The outer list holds sessions and each inner list holds one session's fields in the fixed
     * order read by onBindViewHolder; a null outer list shows no rows.
     */
    private ArrayList<ArrayList<String>> mLists;

    public ScheduleAdapter(Context mContext, ArrayList<ArrayList<String>> mLists) {
        this.mLists=mLists;
        this.mContext = mContext;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View courseView = inflater.inflate(R.layout.courses_schedule_sub_item, viewGroup, false);
        return new DataViewHolder(courseView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        // Each inner list needs at least eight entries, or get throws IndexOutOfBoundsException;
        // entries past index 7 are ignored. Example: ["8:00", "9:50", "CSC 111", "12", "31", "A",
        // "2", "101"] fills from, to, symbol, section, building, suite, floor and room in that
        // order.
        ArrayList<String> listDayScheduleInfo=mLists.get(position);
        holder.itemEmployeeCourseFrom.setText(listDayScheduleInfo.get(0));
        holder.itemEmployeeCourseTo.setText(listDayScheduleInfo.get(1));
        holder.itemEmployeeCourseSymbol.setText(listDayScheduleInfo.get(2));
        holder.itemEmployeeCourseSectionNo.setText(listDayScheduleInfo.get(3));
        holder.itemEmployeeCourseBuildingNo.setText(listDayScheduleInfo.get(4));
        holder.itemEmployeeCourseSuiteNo.setText(listDayScheduleInfo.get(5));
        holder.itemEmployeeCourseFloorNo.setText(listDayScheduleInfo.get(6));
        holder.itemEmployeeCourseRoomNo.setText(listDayScheduleInfo.get(7));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null
        // mLists.
        return mLists!=null?mLists.size():0;
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemEmployeeCourseFrom, itemEmployeeCourseTo,itemEmployeeCourseSymbol, itemEmployeeCourseSectionNo, itemEmployeeCourseBuildingNo,itemEmployeeCourseSuiteNo, itemEmployeeCourseFloorNo,itemEmployeeCourseRoomNo;

        public DataViewHolder(View view) {
            super(view);
            itemEmployeeCourseFrom = (TextView) view.findViewById(R.id.tv_employee_course_from);
            itemEmployeeCourseTo = (TextView) view.findViewById(R.id.tv_employee_course_to);
            itemEmployeeCourseSymbol = (TextView) view.findViewById(R.id.tv_employee_course_symbol);
            itemEmployeeCourseSectionNo = (TextView) view.findViewById(R.id.tv_employee_course_section_id);
            itemEmployeeCourseBuildingNo = (TextView) view.findViewById(R.id.tv_employee_course_building_no);
            itemEmployeeCourseSuiteNo = (TextView) view.findViewById(R.id.tv_employee_course_suite);
            itemEmployeeCourseFloorNo = (TextView) view.findViewById(R.id.tv_employee_course_floor);
            itemEmployeeCourseRoomNo = (TextView) view.findViewById(R.id.tv_employee_course_room);
        }
    }
}
