/*
 * Gson-mapped calendar entry in which the greogDate value lands in endDate and hijriDate lands in
 * startDate.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.SerializedName;

public class CalendarItem {
    @SerializedName("greogDate")
    public String endDate;
    @SerializedName("hijriDate")
    public String startDate;
    @SerializedName("v_type")
    public String v_type;

    @Override
    public String toString() {
        // Prints v_type, then startDate, then endDate, so the greogDate value comes last.
        return v_type + ", " + startDate + ", " + endDate;
    }
}
