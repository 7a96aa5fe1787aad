/*
 * Request body for a forgotten-password request, with user name, SKey and language sent under
 * capitalised keys.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordBody {
    @Expose
    @SerializedName("UserName")
    public String username;
    @Expose
    @SerializedName("SKey")
    public String skey;
    @Expose
    @SerializedName("Language")
    public String language;

    public ForgotPasswordBody(String username, String skey, String language) {
        this.username = username;
        this.skey = skey;
        this.language = language;
    }
}
