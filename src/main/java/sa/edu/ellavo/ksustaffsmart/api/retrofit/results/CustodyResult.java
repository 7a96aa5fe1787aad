/*
 * Wraps the EmployeeCustodyResult key of a reply so Gson builds a StandardResponse of Custody
 * items from it.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.Custody;

public class CustodyResult {

    @Expose
    @SerializedName(value = "EmployeeCustodyResult")
    public StandardResponse<Custody> employeeCustodyResult;


}
