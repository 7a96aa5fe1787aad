/*
 * Holds a CustodyResult in a public field, assigned directly by the single constructor with no
 * validation.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.CustodyResult;

public class CustodyEvent {

    public CustodyResult custodyResult;

    public CustodyEvent(CustodyResult custodyResult) {
        this.custodyResult = custodyResult;
    }

}
