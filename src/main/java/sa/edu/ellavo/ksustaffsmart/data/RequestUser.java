/*
 * Describes a user with English and Arabic user names and display names, a user number and job
 * details. It is filled either by Gson from the camelCase JSON keys or through the seven-argument
 * constructor. It is carried between Android components as a Parcelable. CREATOR rebuilds it
 * through the Parcel constructor, which reads what writeToParcel writes.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUser implements Parcelable {

    @SerializedName("userNameEn")
    @Expose
    public String userNameEn;
    @SerializedName("userNameAr")
    @Expose
    public String userNameAr;
    @SerializedName("nameEn")
    @Expose
    public String nameEn;
    @SerializedName("nameAr")
    @Expose
    public String nameAr;
    @SerializedName("userNo")
    @Expose
    public String userNo;
    @SerializedName("jobTitle")
    @Expose
    public String jobTitle;
    @SerializedName("jobCode")
    @Expose
    public String jobCode;



    /**
     * Takes the values in field order; there is no no-argument constructor.
     */
    public RequestUser(String userNameEn, String userNameAr, String nameEn, String nameAr,
                       String userNo, String jobTitle, String jobCode) {

        this.userNameEn = userNameEn;
        this.userNameAr = userNameAr;
        this.nameEn = nameEn;
        this.nameAr = nameAr;
        this.userNo = userNo;
        this.jobTitle = jobTitle;
        this.jobCode = jobCode;
    }


    /**
     * Reads the seven strings in the same order as the constructor arguments and writeToParcel;
     * any null string written comes back as null.
     */
    protected RequestUser(Parcel in) {
        userNameEn = in.readString();
        userNameAr = in.readString();
        nameEn = in.readString();
        nameAr = in.readString();
        userNo = in.readString();
        jobTitle = in.readString();
        jobCode = in.readString();
    }

    public static final Creator<RequestUser> CREATOR = new Creator<RequestUser>() {
        @Override
        public RequestUser createFromParcel(Parcel in) {
            return new RequestUser(in);
        }

        @Override
        public RequestUser[] newArray(int size) {
            return new RequestUser[size];
        }
    };

    /**
     * 0: the parcel holds only strings.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userNameEn);
        dest.writeString(userNameAr);
        dest.writeString(nameEn);
        dest.writeString(nameAr);
        dest.writeString(userNo);
        dest.writeString(jobTitle);
        dest.writeString(jobCode);
    }
}
