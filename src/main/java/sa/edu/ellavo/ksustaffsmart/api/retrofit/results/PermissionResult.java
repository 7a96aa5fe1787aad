/*
 * Holds the permission list reply: Gson fills the private field from GetPermissionListResult as a
 * PortalJsonArrayResponse of Permission, which callers read only through the getter.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonArrayResponse;
import sa.edu.ellavo.ksustaffsmart.data.Permission;

public class PermissionResult {
    @Expose
    @SerializedName("GetPermissionListResult")
    private PortalJsonArrayResponse<Permission> permissionResultList;

    public PortalJsonArrayResponse<Permission> getPermissionResultList() {
        return permissionResultList;
    }
}
