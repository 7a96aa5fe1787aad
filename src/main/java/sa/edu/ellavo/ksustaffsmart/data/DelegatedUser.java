package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes the user attached to each DelegationItemInfo through its user key: username, display
 * name, job title and job code, filled from JSON and exposed only through getters. It is
 * Parcelable so it can travel between Android components; writeToParcel writes the four strings in
 * declaration order, and the protected Parcel constructor reads them in that same order, which
 * CREATOR relies on when rebuilding instances.
 */
public class DelegatedUser implements Parcelable {
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    @Expose
    @SerializedName("jobCode")
    private String jobCode;

    /**
     * Sets all four fields at once; there are no setters, so values are fixed after construction
     * apart from Gson filling them.
     */
    public DelegatedUser(String userName, String name, String jobTitle, String jobCode) {
        this.userName = userName;
        this.name = name;
        this.jobTitle = jobTitle;
        this.jobCode = jobCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobCode() {
        return jobCode;
    }

    /**
     * Protected so that instances are rebuilt from a Parcel through CREATOR rather than by callers
     * directly.
     */
    protected DelegatedUser(Parcel in) {
        userName = in.readString();
        name = in.readString();
        jobTitle = in.readString();
        jobCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(name);
        dest.writeString(jobTitle);
        dest.writeString(jobCode);
    }

    public static final Parcelable.Creator<DelegatedUser> CREATOR = new Parcelable.Creator<DelegatedUser>() {
        @Override
        public DelegatedUser createFromParcel(Parcel in) {
            return new DelegatedUser(in);
        }

        @Override
        public DelegatedUser[] newArray(int size) {
            return new DelegatedUser[size];
        }
    };
}
