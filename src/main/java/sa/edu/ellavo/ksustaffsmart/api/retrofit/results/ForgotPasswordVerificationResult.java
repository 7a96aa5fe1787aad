/*
 * Reads the ForgetPasswordVerificationResult key into the same ForgotPasswordResponse type that
 * ForgotPasswordResult uses.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordVerificationResult {

    @Expose
    @SerializedName("ForgetPasswordVerificationResult")
    public ForgotPasswordResponse forgotPasswordResponse;

}
