/*
 * Wraps the GetEmployeeRequestsResult key of a requests reply as a StandardResponse of Request
 * items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.Request;

public class RequestsResult {

    @Expose
    @SerializedName("GetEmployeeRequestsResult")
    public StandardResponse<Request> employeeRequestsResult;

}
