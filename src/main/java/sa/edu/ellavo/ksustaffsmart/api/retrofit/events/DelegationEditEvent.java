/*
 * Keeps a DelegationEditResult in a private field set by the constructor, with no setter to
 * replace it.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationEditResult;

public class DelegationEditEvent {
    private DelegationEditResult delegationEditResult;

    public DelegationEditEvent(DelegationEditResult delegationEditResult) {
        this.delegationEditResult = delegationEditResult;
    }

    /**
     * Returns the DelegationEditResult given to the constructor, or null if null was passed.
     */
    public DelegationEditResult getDelegationEditEvent() {
        return delegationEditResult;
    }
}
