/*
 * Reads the ForgetPasswordResult key of a reply into a ForgotPasswordResponse.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResult {

    @Expose
    @SerializedName("ForgetPasswordResult")
    public ForgotPasswordResponse forgotPasswordResponse;

}
