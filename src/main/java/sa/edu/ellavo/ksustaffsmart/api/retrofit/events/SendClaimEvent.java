/*
 * Carries a SendClaimResult in a public field set by the constructor without checks or copying.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SendClaimResult;

public class SendClaimEvent {

    public SendClaimResult sendClaimResult;

    public SendClaimEvent(SendClaimResult sendClaimResult) {
        this.sendClaimResult = sendClaimResult;
    }
}
