/*
 * Holds the list of delegations the user made: Gson fills the private field from
 * GetDelegationListIMadeResult, and callers read it only through the getter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;
import sa.edu.ellavo.ksustaffsmart.data.Delegation;

public class DelegationsListResult {
    @Expose
    @SerializedName("GetDelegationListIMadeResult")
    private PortalJsonObjResponse<Delegation> delegationResult;

    public PortalJsonObjResponse<Delegation> getDelegationResult() {
        return delegationResult;
    }
}
