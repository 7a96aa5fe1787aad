/*
 * Wraps a ScheduleResult in the public field employeeCoursesScheduleResult, which the constructor
 * assigns directly from its argument.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ScheduleResult;

public class ScheduleEvent {

    public ScheduleResult employeeCoursesScheduleResult;

    public ScheduleEvent(ScheduleResult employeeCoursesScheduleResult) {
        this.employeeCoursesScheduleResult = employeeCoursesScheduleResult;
    }
}
