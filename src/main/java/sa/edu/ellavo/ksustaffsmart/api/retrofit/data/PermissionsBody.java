/*
 * Request body with a user name and a language, sent under the keys userName and language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PermissionsBody {
    @Expose
    @SerializedName(value = "userName")
    private String userName;

    @Expose
    @SerializedName(value = "language")
    private String language;

    public PermissionsBody(String userName, String language) {
        this.userName = userName;
        this.language = language;
    }
}
