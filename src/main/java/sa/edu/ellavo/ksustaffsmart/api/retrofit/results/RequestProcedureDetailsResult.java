/*
 * Wraps the GetEmployeeRequestProcedureDetailsResult key of a reply as a StandardResponse of
 * RequestProcedureDetails items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.RequestProcedureDetails;

public class RequestProcedureDetailsResult {

    @SerializedName("GetEmployeeRequestProcedureDetailsResult")
    @Expose
    public StandardResponse<RequestProcedureDetails> requestProcedureDetails;
}
