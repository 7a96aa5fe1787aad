/*
 * Unit contact entry read from JSON PhoneNumber and Description keys, and passed between Android
 * components as a Parcelable. writeToParcel writes Description then PhoneNumber, and the Parcel
 * constructor reads them in that same order.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class used to represent (contact) object that include all information about unit contacts.
 */
public class KContact implements Parcelable {
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
    @SerializedName("Description")
    public String Description;

    /**
     * Reads Description before PhoneNumber to mirror writeToParcel; swapping either side exchanges
     * the two values.
     */
    public KContact(Parcel in) {
        Description = in.readString();
        PhoneNumber = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Description);
        dest.writeString(PhoneNumber);
    }

    public static final Creator<KContact> CREATOR = new Creator<KContact>() {
        @Override
        public KContact createFromParcel(Parcel source) {
            return new KContact(source);
        }

        @Override
        public KContact[] newArray(int size) {
            return new KContact[size];
        }
    };
}
