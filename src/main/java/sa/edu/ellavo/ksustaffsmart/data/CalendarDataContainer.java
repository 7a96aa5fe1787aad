/*
 * Gson wrapper whose calendar JSON array becomes a list of CalendarItem entries.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarDataContainer {
    @SerializedName("calendar")
    public List<CalendarItem> calendarItems ;
}
