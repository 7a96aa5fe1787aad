/*
 * Wraps a DelegationsDeletionResult in a private field that only the constructor writes.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsDeletionResult;

public class DelegationsDeletionEvent {
    private DelegationsDeletionResult delegationsDeletionResult;

    public DelegationsDeletionEvent(DelegationsDeletionResult delegationsDeletionResult) {
        this.delegationsDeletionResult = delegationsDeletionResult;
    }

    /**
     * Returns the same DelegationsDeletionResult reference passed in at construction; nothing is
     * copied.
     */
    public DelegationsDeletionResult getDelegationsDeletionEvent() {
        return delegationsDeletionResult;
    }
}
