/*
 * One delegation record from JSON: its id, start and end dates as text and as separate No fields,
 * the request and service codes, an active flag, and the DelegatedUser it names. All fields are
 * private and reachable only through getters. The constructor sets id, dates, codes and user but
 * leaves startDateNo and endDateNo null and status false, so those only get values when Gson fills
 * them.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationItemInfo {

    @Expose
    @SerializedName("delegationId")
    private long delegationID;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("endDateNo")
    private String endDateNo;
    @Expose
    @SerializedName("requestCode")
    private String requestCode;
    @Expose
    @SerializedName("serviceCode")
    private String serviceCode;
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("startDateNo")
    private String startDateNo;
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("user")
    private DelegatedUser delegatedUserOBJ;

    /**
     * Does not take startDateNo, endDateNo or status; hand-built objects report null for those and
     * inactive.
     */
    public DelegationItemInfo(long delegationID, String endDate, String requestCode, String serviceCode, String startDate, DelegatedUser delegatedUserOBJ) {
        this.delegationID = delegationID;
        this.endDate = endDate;
        this.requestCode = requestCode;
        this.serviceCode = serviceCode;
        this.startDate = startDate;
        this.delegatedUserOBJ = delegatedUserOBJ;
    }

    public long getDelegationID() {
        return delegationID;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateNo() {
        return endDateNo;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateNo() {
        return startDateNo;
    }

    /**
     * Returns the JSON status flag; it is false for any object built with the constructor.
     */
    public boolean isDelegationActive() {
        return status;
    }

    public DelegatedUser getDelegatedUserOBJ() {
        return delegatedUserOBJ;
    }
}
