/*
 * One notification read from JSON plus display fields that are set separately: formattedDate for
 * sorting and calendar for building header and time text. compareTo orders by formattedDate, while
 * formatHeader and formatTime read only calendar, so calendar must be set before either is called.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class NotificationEntity implements Comparable<NotificationEntity>{

    @Expose
    @SerializedName("MessageDate")
    public String messageDate;

    @Expose
    @SerializedName("MessageText")
    public String messageText;

    @Expose
    @SerializedName("DeviceType")
    public String deviceType;

    @Expose
    @SerializedName("EmployeeNumber")
    public String employeeNumber;

    /**
     * Not filled from a JSON key here; it stays null until set, and compareTo treats null as
     * equal.
     */
    public Date formattedDate;

    public Calendar calendar;
    public int dayOfMonth = 0;

    public Date getDateTime() {
        return formattedDate;
    }

    /**
     * Orders newest first by comparing the other date to this one; if either date is null it
     * returns 0.
     */
    @Override
    public int compareTo(NotificationEntity another) {

        if(getDateTime() != null && another.getDateTime() != null){
            return another.formattedDate.compareTo(formattedDate);
        }

        return 0;
    }

    /**
     * Adds 1 to the month because Calendar months start at 0, so day 5 of month index 2 in year Y
     * prints " 5 / 3 / Y".
     */
    public String formatHeader() {
        return  " " + calendar.get(Calendar.DAY_OF_MONTH) + " / " + (calendar.get(Calendar.MONTH) + 1) + " / "
                + calendar.get(Calendar.YEAR);
    }

    /**
     * HOUR runs from 0 to 11, so hour 0 prints as 12, and minutes are padded: 12:05 PM prints " 12:05 PM".
     */
    public String formatTime() {
        return " " + (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":"
                + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " "
                + (calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
    }
}
