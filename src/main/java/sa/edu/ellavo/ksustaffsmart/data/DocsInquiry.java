package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document inquiry result from JSON: date, action description and transaction number as
 * strings. As a Parcelable it writes action description, transaction number, then date, an order
 * that differs from the field declarations, and the Parcel constructor reads them back in that
 * same order for CREATOR.
 */
public class DocsInquiry implements Parcelable {
    @Expose
    @SerializedName("DocumentDate")
    public String documentDate;

    @Expose
    @SerializedName("ActionDescription")
    public String actionDescription;

    @Expose
    @SerializedName("DocTransactionNumber")
    public String docTransactionNumber;

    /**
     * Read order must stay action description, transaction number, date to match writeToParcel.
     */
    public DocsInquiry(Parcel in) {
        actionDescription = in.readString();
        docTransactionNumber = in.readString();
        documentDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor would swap values between
        // fields.
        dest.writeString(actionDescription);
        dest.writeString(docTransactionNumber);
        dest.writeString(documentDate);
    }

    public static final Parcelable.Creator<DocsInquiry> CREATOR = new Parcelable.Creator<DocsInquiry>() {
        @Override
        public DocsInquiry createFromParcel(Parcel in) {
            return new DocsInquiry(in);
        }

        @Override
        public DocsInquiry[] newArray(int size) {
            return new DocsInquiry[size];
        }
    };
}
