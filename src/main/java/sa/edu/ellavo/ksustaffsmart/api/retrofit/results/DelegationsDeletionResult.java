/*
 * Holds the reply to deleting a delegation: Gson fills the private field from the
 * DeleteDelegationResult key, and callers read it only through the getter, since the class has no
 * setter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalGeneralStatus;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;

public class DelegationsDeletionResult {
    @Expose
    @SerializedName("DeleteDelegationResult")
    private PortalJsonObjResponse<PortalGeneralStatus> delegationDeletionResult;

    public PortalJsonObjResponse<PortalGeneralStatus> getDelegationDeletionResult() {
        return delegationDeletionResult;
    }
}
