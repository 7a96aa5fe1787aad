/*
 * Holds one label and value pair of job information, set directly or through the constructor. It
 * is Parcelable: writeToParcel writes label then value, and the Parcel constructor reads them in
 * that order, which CREATOR relies on to rebuild items and arrays.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class used to hold job information that will be displayed in the in side de drawer aka navigationDrawer
 */

public class JobInfoItem implements Parcelable {
    /**
     * Declared before the fields, but it only calls the Parcel constructor, so field order has no
     * effect on it.
     */
    public static final Creator<JobInfoItem> CREATOR = new Creator<JobInfoItem>() {
        @Override
        public JobInfoItem createFromParcel(Parcel source) {
            return new JobInfoItem(source);
        }

        @Override
        public JobInfoItem[] newArray(int size) {
            return new JobInfoItem[size];
        }
    };
    public String jobInfoLabel;
    public String jobInfoValue;

    public JobInfoItem(String label, String value) {
        this.jobInfoLabel = label;
        this.jobInfoValue = value;
    }

    /**
     * Leaves label and value null for callers to fill.
     */
    public JobInfoItem() {

    }

    public JobInfoItem(Parcel in) {
        this.jobInfoLabel = in.readString();
        this.jobInfoValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobInfoLabel);
        dest.writeString(this.jobInfoValue);
    }
}
