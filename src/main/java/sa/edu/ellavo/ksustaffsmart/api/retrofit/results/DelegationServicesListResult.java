/*
 * Holds the delegation services reply: Gson fills the private field from GetServiceListResult as a
 * PortalJsonObjResponse of DelegationServices, and callers read it only through the getter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;
import sa.edu.ellavo.ksustaffsmart.data.DelegationServices;

public class DelegationServicesListResult {
    @Expose
    @SerializedName("GetServiceListResult")
    private PortalJsonObjResponse<DelegationServices> delegationServicesResult;

    public PortalJsonObjResponse<DelegationServices> getDelegationServicesResult() {
        return delegationServicesResult;
    }
}
