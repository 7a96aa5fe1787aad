/*
 * Wraps a PaymentsResult in the public field paymentsResult, set unchanged by the only
 * constructor.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PaymentsResult;

public class PaymentsListEvent {

    public PaymentsResult paymentsResult;

    public PaymentsListEvent(PaymentsResult paymentsResult) {
        this.paymentsResult = paymentsResult;
    }
}
