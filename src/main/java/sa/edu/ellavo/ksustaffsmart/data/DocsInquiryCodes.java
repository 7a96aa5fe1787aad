package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one external unit entry from JSON (id, code and name) used as a document inquiry code, and
 * lets it travel as a Parcelable. writeToParcel writes id, code, then name, and the protected
 * Parcel constructor reads them back in that order, so both must change together.
 */
public class DocsInquiryCodes implements Parcelable {

    @Expose
    @SerializedName("ExternalUnitID")
    public String externalUnitID;

    @Expose
    @SerializedName("ExternalUnitCode")
    public String externalUnitCode;

    @Expose
    @SerializedName("ExternalUnitName")
    public String externalUnitName;

    /**
     * Parameters come code first, name second; externalUnitID stays null.
     */
    public DocsInquiryCodes(String externalUnitCode, String externalUnitName) {
        this.externalUnitName = externalUnitName;
        this.externalUnitCode = externalUnitCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id, as left by the two-argument constructor, is written as a null string and
        // reads back as null.
        dest.writeString(externalUnitID);
        dest.writeString(externalUnitCode);
        dest.writeString(externalUnitName);
    }

    /**
     * Protected so that rebuilding from a Parcel goes through CREATOR.
     */
    protected DocsInquiryCodes(Parcel in) {
        externalUnitID = in.readString();
        externalUnitCode = in.readString();
        externalUnitName = in.readString();
    }

    public static final Parcelable.Creator<DocsInquiryCodes> CREATOR = new Parcelable.Creator<DocsInquiryCodes>() {
        @Override
        public DocsInquiryCodes createFromParcel(Parcel in) {
            return new DocsInquiryCodes(in);
        }

        @Override
        public DocsInquiryCodes[] newArray(int size) {
            return new DocsInquiryCodes[size];
        }
    };
}
