/*
 * Stores a DelegationAddResult privately; the constructor sets it once and only the getter reads
 * it.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationAddResult;

public class DelegationAddEvent {
    private DelegationAddResult delegationAddResult;

    public DelegationAddEvent(DelegationAddResult delegationsResult) {
        this.delegationAddResult = delegationsResult;
    }

    /**
     * Returns the stored result, not an event, whatever the method name says.
     */
    public DelegationAddResult getDelegationAddEvent() {
        return delegationAddResult;
    }
}
