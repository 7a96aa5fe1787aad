/*
 * Holds the login details read from JSON: employee number, start year as text, custody and vehicle
 * counts, and a faculty member flag.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class used to hold login information of user.
 */

public class LoginInfo {

    @Expose
    @SerializedName("EmpNo")
    public String empNumber;

    @Expose
    @SerializedName("StartJobYear")
    public String startJobYear;

    /**
     * Defaults to 0 when the JSON key is missing, since it is a primitive int.
     */
    @Expose
    @SerializedName("EmpCustodyCount")
    public int custodyCount;

    @Expose
    @SerializedName("EmpVehicleCount")
    public int vehiclesCount;

    @Expose
    @SerializedName("FacultyMember")
    public boolean isTeacher;

    /**
     * Prints number, teacher flag and start year only; the two counts are left out.
     */
    @Override
    public String toString() {
        return "Number: " + empNumber + ", isTeacher: " + isTeacher + ", Start Year: " + startJobYear;
    }
}
