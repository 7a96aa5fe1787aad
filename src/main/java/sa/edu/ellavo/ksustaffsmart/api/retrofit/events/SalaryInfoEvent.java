/*
 * Holds a SalaryInfoResult in a public field, assigned directly from the constructor's argument.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SalaryInfoResult;

public class SalaryInfoEvent {

    public SalaryInfoResult salaryInfoResult;

    public SalaryInfoEvent(SalaryInfoResult salaryInfoResult) {
        this.salaryInfoResult = salaryInfoResult;
    }
}
