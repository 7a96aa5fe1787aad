package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passport entry of GetPassportInfo, kept as the JSON gives it.
 */
public class PassportInfo {

    @Expose
    @SerializedName("EmployeeName")
    public String EmployeeName;

    @Expose
    @SerializedName("PassportNumber")
    public String PassportNumber;

    @Expose
    @SerializedName("ExpirationDate")
    public String ExpirationDate;
}
