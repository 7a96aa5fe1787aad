/*
 * Holds an ITSupportResult in a public field named result; the constructor assigns its differently
 * named parameter directly.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ITSupportResult;

public class ITSupportEvent {


    public ITSupportResult result;

    public ITSupportEvent(ITSupportResult iTSupportResult) {
        this.result = iTSupportResult;
    }
}
