/*
 * Holds a PassportInfoResult in a public field, assigned from the constructor argument with no
 * copying or null check.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PassportInfoResult;

public class PassportLoadedEvent {
    public PassportInfoResult passportInfoResult;

    public PassportLoadedEvent(PassportInfoResult passportInfoResult) {
        this.passportInfoResult = passportInfoResult;
    }
}
