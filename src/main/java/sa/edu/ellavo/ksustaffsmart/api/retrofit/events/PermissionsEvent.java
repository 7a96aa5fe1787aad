/*
 * Keeps a PermissionResult private behind a getter; unlike most sibling events here, callers
 * cannot reassign it after construction.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PermissionResult;

public class PermissionsEvent {

    private PermissionResult permissionsResult;

    public PermissionResult getPermissionsResult() {

        return permissionsResult;
    }

    public PermissionsEvent(PermissionResult permissionsResult) {
        this.permissionsResult = permissionsResult;
    }

}
