/*
 * Holds the procedure details of one request, mapped by Gson from req_-prefixed JSON keys and
 * passed between Android components as a Parcelable. Values come in through the five-argument
 * constructor or through JSON parsing. The Parcel constructor and writeToParcel copy all five
 * strings in one fixed order.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestProcedureDetails implements Parcelable {



    @SerializedName("req_id")
    @Expose
    public String reqId;
    @SerializedName("req_owner_name")
    @Expose
    public String regOwnerName;
    @SerializedName("req_procedure_details")
    @Expose
    public String reqProcedureDetails;
    @SerializedName("req_cause")
    @Expose
    public String reqCause;
    @SerializedName("req_date")
    @Expose
    public String reqDate;

    /**
     * Arguments run reqId, owner name, details, cause, date; the order of the assignments inside
     * does not matter.
     */
    public RequestProcedureDetails(String reqId, String regOwnerName, String reqProcedureDetails,
                                   String reqCause, String reqDate) {
        this.regOwnerName = regOwnerName;
        this.reqId = reqId;
        this.reqProcedureDetails = reqProcedureDetails;
        this.reqCause = reqCause;
        this.reqDate = reqDate;
    }


    /**
     * Reads in the order writeToParcel writes: reqId, regOwnerName, reqProcedureDetails, reqCause,
     * reqDate. Changing one side alone shifts values into the wrong fields.
     */
    protected RequestProcedureDetails(Parcel in) {
        reqId = in.readString();
        regOwnerName = in.readString();
        reqProcedureDetails = in.readString();
        reqCause = in.readString();
        reqDate = in.readString();
    }

    public static final Creator<RequestProcedureDetails> CREATOR = new Creator<RequestProcedureDetails>() {
        @Override
        public RequestProcedureDetails createFromParcel(Parcel in) {
            return new RequestProcedureDetails(in);
        }

        @Override
        public RequestProcedureDetails[] newArray(int size) {
            return new RequestProcedureDetails[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reqId);
        dest.writeString(regOwnerName);
        dest.writeString(reqProcedureDetails);
        dest.writeString(reqCause);
        dest.writeString(reqDate);
    }
}
