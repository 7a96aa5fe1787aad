/*
 * Ties a ClaimListResult to its own event type, storing it unchanged in a public field set by the
 * constructor.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ClaimListResult;

public class ClaimListEvent {

    public ClaimListResult claimListResult;

    public ClaimListEvent(ClaimListResult claimListResult) {
        this.claimListResult = claimListResult;
    }
}
