package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offers category, filled by Gson from the offers service and passed to CategoryOffersActivity
 * as a Parcelable. urlTitle is the path segment of the category's offers.
 */
public class Category implements Parcelable {

    @SerializedName("id")
    @Expose
    private String categoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url_title")
    @Expose
    private String urlTitle;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Category(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        urlTitle = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(urlTitle);
    }
}
