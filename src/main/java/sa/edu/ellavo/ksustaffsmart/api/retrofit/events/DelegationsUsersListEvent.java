/*
 * Holds a DelegationsUsersListResult in a private field that the constructor assigns and nothing
 * replaces afterwards.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsUsersListResult;

public class DelegationsUsersListEvent {
    private DelegationsUsersListResult delegationsUsersListResult;

    public DelegationsUsersListEvent(DelegationsUsersListResult delegationsResult) {
        this.delegationsUsersListResult = delegationsResult;
    }

    /**
     * Returns the stored result reference unchanged, the same object the constructor received.
     */
    public DelegationsUsersListResult getDelegationsUsersListEvent() {
        return delegationsUsersListResult;
    }
}
