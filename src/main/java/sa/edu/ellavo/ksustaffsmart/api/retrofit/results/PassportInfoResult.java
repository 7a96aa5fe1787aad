/*
 * Wraps the GetPassportInfoResult key as a StandardResponse of PassportInfo, in a field that has
 * the same name as the key.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.PassportInfo;

public class PassportInfoResult {

    @Expose
    @SerializedName(value = "GetPassportInfoResult")
    public StandardResponse<PassportInfo> GetPassportInfoResult;
}
