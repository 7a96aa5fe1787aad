/*
 * Holds one allowance or deduction entry read from JSON, where isAllownance tells which of the two
 * it is, and lets it pass between Android components as a Parcelable. writeToParcel writes title,
 * amount, code and then the flag, and the Parcel constructor reads them back in that same order,
 * so the two must change together.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class used to represent (Allowance' OR deduction object)
 */

public class AllowDeduction implements Parcelable {
    @Expose
    @SerializedName("AllownanceAmount")
    public String amount;

    @Expose
    @SerializedName("IsAllownance")
    public boolean isAllownance;

    @Expose
    @SerializedName("Allownance")
    public String title;

    @Expose
    @SerializedName("AllownanceCode")
    public String code;

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side shifts
     * every value into the wrong field.
     */
    public AllowDeduction(Parcel in) {
        title = in.readString();
        amount = in.readString();
        code = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isAllownance = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(amount);
        dest.writeString(code);
        dest.writeByte((byte) (isAllownance ? 1 : 0));
    }

    public static final Parcelable.Creator<AllowDeduction> CREATOR = new Parcelable.Creator<AllowDeduction>() {
        @Override
        public AllowDeduction createFromParcel(Parcel source) {
            return new AllowDeduction(source);
        }

        @Override
        public AllowDeduction[] newArray(int size) {
            return new AllowDeduction[size];
        }
    };
}
