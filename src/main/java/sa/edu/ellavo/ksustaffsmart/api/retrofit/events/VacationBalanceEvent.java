/*
 * Wraps a VacationBalanceResult in a public field that the constructor fills directly; a null
 * argument is stored as null.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.VacationBalanceResult;

public class VacationBalanceEvent {

    public VacationBalanceResult vacationBalanceResult;

    public VacationBalanceEvent(VacationBalanceResult vacationBalanceResult) {
        this.vacationBalanceResult = vacationBalanceResult;
    }
}
