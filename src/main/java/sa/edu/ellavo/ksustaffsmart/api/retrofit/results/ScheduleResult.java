/*
 * Reads the GetEmployeeCoursesScheduleResult key into a field named EmployeeCourseScheduleResult,
 * a StandardResponse of Schedule items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.Schedule;

public class ScheduleResult {

    @SerializedName("GetEmployeeCoursesScheduleResult")
    @Expose
    public StandardResponse<Schedule> EmployeeCourseScheduleResult;

}
