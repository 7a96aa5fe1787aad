/*
 * Holds the reply to editing a delegation: Gson fills the private field from the
 * EditDelegationResult key, and callers read it only through the getter, since the class has no
 * setter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalGeneralStatus;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjResponse;

public class DelegationEditResult {
    @Expose
    @SerializedName("EditDelegationResult")
    private PortalJsonObjResponse<PortalGeneralStatus> delegationEditResult;

    public PortalJsonObjResponse<PortalGeneralStatus> getDelegationEditResult() {
        return delegationEditResult;
    }
}
