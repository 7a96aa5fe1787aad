/*
 * Serializable holder of five contact strings, each filled by Gson from a lowercase JSON key of
 * the same name.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class used to hold data from (Contact) Object
 */

public class Contact implements java.io.Serializable {

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("website")
    public String website;

    @Expose
    @SerializedName("location")
    public String location;

    /**
     * Builds a debug string with each value quoted; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "Contact{" +
                "phone='" + phone + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", website='" + website + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
