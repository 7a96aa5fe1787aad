/*
 * Carries one claim read from JSON: its description, creation date, employee number and ticket
 * number, all as strings. As a Parcelable it can be passed between Android components;
 * writeToParcel and the Parcel constructor both walk description, created date, employee number,
 * ticket number in that order, and CREATOR rebuilds instances through that constructor.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class used to retrieve data of a <<<< Claim >>>>.
 */

public class ClaimInfo implements Parcelable {
    @Expose
    @SerializedName("ClaimDescription")
    public String claimDescription;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName("EmployeeNo")
    public String employeeNo;

    @Expose
    @SerializedName("TicketNo")
    public String ticketNo;

    /**
     * Must read in the same order writeToParcel writes, or values end up in the wrong fields.
     */
    public ClaimInfo(Parcel in) {
        claimDescription = in.readString();
        createdDate = in.readString();
        employeeNo = in.readString();
        ticketNo = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimDescription);
        dest.writeString(createdDate);
        dest.writeString(employeeNo);
        dest.writeString(ticketNo);
    }

    /**
     * Android uses this to rebuild ClaimInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ClaimInfo> CREATOR = new Parcelable.Creator<ClaimInfo>() {
        @Override
        public ClaimInfo createFromParcel(Parcel source) {
            return new ClaimInfo(source);
        }

        @Override
        public ClaimInfo[] newArray(int size) {
            return new ClaimInfo[size];
        }
    };
}
