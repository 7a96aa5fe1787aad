/*
 * Request body for editing an existing delegation. It has the fields of DelegationAddBody plus
 * delegationID and a status flag, all private and set only through the constructor.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationEditBody {

    @Expose
    @SerializedName(value = "language")
    private String lang;

    /**
     * Because this is a primitive int, it is always written to the JSON, unlike a null string,
     * which Gson's default settings omit.
     */
    @Expose
    @SerializedName(value = "delegationID")
    private int delegationID;

    @Expose
    @SerializedName(value = "requesterUserName")
    private String requesterUserName;

    @Expose
    @SerializedName(value = "actorUserName")
    private String actorUserName;

    @Expose
    @SerializedName(value = "startDate")
    private String startDate;
    @Expose
    @SerializedName(value = "endDate")
    private String endDate;

    @Expose
    @SerializedName(value = "serviceCode")
    private String serviceCode;


    @Expose
    @SerializedName(value = "requestCode")
    private String requestCode;

    /**
     * Because this is a primitive, it is always written, as true or false.
     */
    @Expose
    @SerializedName(value = "status")
    private boolean status;

    /**
     * The first argument is lang, whereas DelegationAddBody starts with requesterUserName, so the
     * two constructors cannot be called with the same argument order.
     */
    public DelegationEditBody(String lang, int delegationID, String requesterUserName, String actorUserName, String startDate, String endDate, String serviceCode, String requestCode, boolean status) {
        this.lang = lang;
        this.delegationID = delegationID;
        this.requesterUserName = requesterUserName;
        this.actorUserName = actorUserName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serviceCode = serviceCode;
        this.requestCode = requestCode;
        this.status = status;
    }
}
