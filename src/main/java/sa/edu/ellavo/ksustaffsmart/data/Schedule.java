/*
 * Models one schedule entry with campus, course, section, building, floor, room, day and time
 * fields, all strings, parsed by Gson and carried as a Parcelable. The fields carry @Expose but no
 * @SerializedName, so Gson matches JSON keys to the field names exactly, mixed case included, such
 * as DAYNo and roomno. Renaming a field therefore breaks parsing. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Schedule implements Parcelable {

    @Expose
    public String CAMPUS_NAME;
    @Expose
    public String COURSE_DESC;
    @Expose
    public String DAYNo;
    @Expose
    public String Buildingno;
    @Expose
    public String CLASSROOM_ID;
    @Expose
    public String CourseNo;
    @Expose
    public String DAY;
    @Expose
    public String END_TIME;
    @Expose
    public String FROM_TIME;
    @Expose
    public String Floorno;
    @Expose
    public String Partition;
    @Expose
    public String roomno;
    @Expose
    public String SECTION_ID;

    /**
     * Reads the thirteen parceled strings in the order writeToParcel writes them, starting with
     * CAMPUS_NAME and ending with SECTION_ID.
     */
    public Schedule(Parcel in) {
        CAMPUS_NAME = in.readString();
        COURSE_DESC = in.readString();
        DAYNo = in.readString();
        Buildingno = in.readString();
        CLASSROOM_ID = in.readString();
        CourseNo = in.readString();
        DAY = in.readString();
        END_TIME = in.readString();
        FROM_TIME = in.readString();
        Floorno = in.readString();
        Partition = in.readString();
        roomno = in.readString();
        SECTION_ID = in.readString();
    }

    /**
     * Android's hook for recreating Schedule objects and arrays from a Parcel. The Parcel
     * constructor is the only one, so there is no no-argument constructor for Gson.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same thirteen-field order as the Parcel constructor; a new field must be added at the
        // same position in both.
        dest.writeString(CAMPUS_NAME);
        dest.writeString(COURSE_DESC);
        dest.writeString(DAYNo);
        dest.writeString(Buildingno);
        dest.writeString(CLASSROOM_ID);
        dest.writeString(CourseNo);
        dest.writeString(DAY);
        dest.writeString(END_TIME);
        dest.writeString(FROM_TIME);
        dest.writeString(Floorno);
        dest.writeString(Partition);
        dest.writeString(roomno);
        dest.writeString(SECTION_ID);
    }
}
