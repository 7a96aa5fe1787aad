/*
 * Wraps the LoginQSResult key of a login reply as a StandardResponse of LoginInfo.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.LoginInfo;

public class LoginResult {

    @SerializedName("LoginQSResult")
    @Expose
    public StandardResponse<LoginInfo> loginResult;

}
