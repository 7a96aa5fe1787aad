/*
 * Stores a DelegationsListResult privately, set by the constructor and exposed read-only through
 * getDelegationsResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsListResult;

public class DelegationsEvent {
    private DelegationsListResult delegationsResult;

    public DelegationsEvent(DelegationsListResult delegationsResult) {
        this.delegationsResult = delegationsResult;
    }

    public DelegationsListResult getDelegationsResult() {
        return delegationsResult;
    }
}
