/*
 * Holds a DelegationServicesListResult privately; the constructor stores it and the getter hands
 * back the same reference.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationServicesListResult;

public class DelegationServicesListEvent {
    private DelegationServicesListResult delegationServicesResult;

    public DelegationServicesListEvent(DelegationServicesListResult delegationServicesResult) {
        this.delegationServicesResult = delegationServicesResult;
    }

    /**
     * The getter name drops List and ends in Event, yet it returns the stored result object.
     */
    public DelegationServicesListResult getDelegationServicesEvent() {
        return delegationServicesResult;
    }
}
