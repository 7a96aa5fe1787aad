/*
 * Request body for a password change, which Gson serialises under the capitalised keys given in
 * SerializedName.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordBody {
    @Expose
    @SerializedName("UserName")
    public String username;
    @Expose
    @SerializedName("Language")
    public String language;
    @Expose
    @SerializedName("OldPassword")
    public String oldPassword;
    @Expose
    @SerializedName("NewPassword")
    public String newPassword;
    @Expose
    @SerializedName("SKey")
    public String skey;

    /**
     * This argument order differs from LoginBody and ForgotPasswordBody: here language comes
     * second and skey last, so callers must follow this signature and not the others.
     */
    public ChangePasswordBody(String username, String language, String oldPassword, String newPassword, String skey) {
        this.username = username;
        this.language = language;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.skey = skey;
    }
}
