/*
 * Holds the delegation users reply from GetUsersListResult, read as a PortalJsonArrayResponse of
 * DelegatedUser, unlike the object-style responses of the other delegation results.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonArrayResponse;
import sa.edu.ellavo.ksustaffsmart.data.DelegatedUser;

public class DelegationsUsersListResult {
    @Expose
    @SerializedName("GetUsersListResult")
    private PortalJsonArrayResponse<DelegatedUser> delegationsUsersResult;

    public PortalJsonArrayResponse<DelegatedUser> getDelegationsUsersResult() {
        return delegationsUsersResult;
    }

}
