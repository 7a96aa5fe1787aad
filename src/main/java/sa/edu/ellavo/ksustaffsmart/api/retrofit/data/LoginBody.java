/*
 * Request body for logging in, which Gson writes with the keys UserName, Password, SKey and
 * Language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginBody {
    @Expose
    @SerializedName("UserName")
    public String username;
    @Expose
    @SerializedName("Password")
    public String password;
    @Expose
    @SerializedName("SKey")
    public String skey;
    @Expose
    @SerializedName("Language")
    public String lang;

    /**
     * The fourth argument, lan, is stored in lang and sent as Language.
     */
    public LoginBody(String username, String password, String skey, String lan) {
        this.username = username;
        this.password = password;
        this.skey = skey;
        this.lang = lan;
    }


    /**
     * Returns Object's default class-name and hash text, so printing this object shows none of its
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
