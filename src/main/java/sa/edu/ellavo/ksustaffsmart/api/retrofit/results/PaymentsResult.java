/*
 * Wraps allowance data: the EmployeeAllowancesInfoResult key is read into a field named
 * EmployeePaymentListResult, so the JSON key and the field name differ.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.PaymentInfo;

public class PaymentsResult {

    @SerializedName("EmployeeAllowancesInfoResult")
    @Expose
    public StandardResponse<PaymentInfo> EmployeePaymentListResult;

    /**
     * Gson can use this empty constructor, while the one-argument form lets callers build a result
     * directly.
     */
    public PaymentsResult(){}

    public PaymentsResult(StandardResponse<PaymentInfo> employeePaymentListResult) {
        EmployeePaymentListResult = employeePaymentListResult;
    }
}
