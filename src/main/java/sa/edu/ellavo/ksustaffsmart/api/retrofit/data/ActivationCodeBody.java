/*
 * Request body for submitting a verification code. Gson writes each field under the capitalised
 * key in its SerializedName, so username goes out as UserName.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivationCodeBody {
    @Expose
    @SerializedName("UserName")
    public String username;
    @Expose
    @SerializedName("SKey")
    public String skey;
    @Expose
    @SerializedName("Language")
    public String language;
    @Expose
    @SerializedName("VerificationCode")
    public String verificationCode;

    /**
     * The arguments follow the field order, and verificationCode comes last.
     */
    public ActivationCodeBody(String username, String skey, String language, String verificationCode) {
        this.username = username;
        this.skey = skey;
        this.language = language;
        this.verificationCode = verificationCode;
    }
}
