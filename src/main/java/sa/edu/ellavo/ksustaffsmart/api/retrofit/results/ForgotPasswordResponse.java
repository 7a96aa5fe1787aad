/*
 * Inner body shared by the forgot-password and verification results, holding the VerificationCode
 * string and the objResult status as an ObjResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ObjResult;

public class ForgotPasswordResponse {

    @SerializedName("VerificationCode")
    @Expose
    public String verificationCode;

    @SerializedName("objResult")
    @Expose
    public ObjResult forgetPasswordResult;
}
