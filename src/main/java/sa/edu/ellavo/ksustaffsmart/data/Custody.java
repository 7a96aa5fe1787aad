/*
 * Describes one custody item read from JSON: transaction type, name, unit, status, number, price,
 * quantity and serial, all kept as strings. It can be built empty, from four display fields, or
 * from a Parcel. writeToParcel and the Parcel constructor share one fixed order that differs from
 * the declaration order, and CREATOR depends on that order to rebuild instances.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Custody implements Parcelable {
    @Expose
    @SerializedName("TransactionType")
    public String transactionType;

    @Expose
    @SerializedName("ItemName")
    public String itemName;

    @Expose
    @SerializedName("ItemUnitName")
    public String itemUnitName;

    @Expose
    @SerializedName("CustodyStatus")
    public String custodyStatus;

    @Expose
    @SerializedName("ItemNumber")
    public String itemNumber;

    @Expose
    @SerializedName("ItemPrice")
    public String itemPrice;

    @Expose
    @SerializedName("ItemQuantity")
    public String itemQuantity;

    @Expose
    @SerializedName("SerialNumber")
    public String serialNumber;

    /**
     * Leaves every field null, so callers fill them in afterwards.
     */
    public Custody() {

    }

    /**
     * Sets only status, name, unit and type; itemNumber, itemPrice, itemQuantity and serialNumber
     * stay null.
     */
    public Custody(String custodyStatus, String itemName, String itemUnitName, String transactionType) {
        this.custodyStatus = custodyStatus;
        this.itemName = itemName;
        this.itemUnitName = itemUnitName;
        this.transactionType = transactionType;
    }

    /**
     * Read order is status, name, unit, type, then number, price, quantity, serial, matching
     * writeToParcel exactly.
     */
    public Custody(Parcel in) {
        custodyStatus = in.readString();
        itemName = in.readString();
        itemUnitName = in.readString();
        transactionType = in.readString();
        itemNumber = in.readString();
        itemPrice = in.readString();
        itemQuantity = in.readString();
        serialNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence needs the same change in the Parcel constructor.
        dest.writeString(custodyStatus);
        dest.writeString(itemName);
        dest.writeString(itemUnitName);
        dest.writeString(transactionType);
        dest.writeString(itemNumber);
        dest.writeString(itemPrice);
        dest.writeString(itemQuantity);
        dest.writeString(serialNumber);
    }

    public static final Parcelable.Creator<Custody> CREATOR = new Parcelable.Creator<Custody>() {
        @Override
        public Custody createFromParcel(Parcel source) {
            return new Custody(source);
        }

        @Override
        public Custody[] newArray(int size) {
            return new Custody[size];
        }
    };
}
