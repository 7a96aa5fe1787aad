/*
 * Holds the reply to adding a delegation: Gson fills the private field from the
 * AddDelegationResult key, and callers read it only through the getter, since the class has no
 * setter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalGeneralStatus;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;

public class DelegationAddResult {
    @Expose
    @SerializedName("AddDelegationResult")
    private PortalJsonObjResponse<PortalGeneralStatus> delegationAddResult;

    public PortalJsonObjResponse<PortalGeneralStatus> getDelegationAddResult() {
        return delegationAddResult;
    }
}
