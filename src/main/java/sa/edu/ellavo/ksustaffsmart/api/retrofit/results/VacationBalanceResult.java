/*
 * Wraps the GetVacationBalanceResult key of a reply as a StandardResponse of VacationBalance.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.VacationBalance;

public class VacationBalanceResult {

    @Expose
    @SerializedName("GetVacationBalanceResult")
    public StandardResponse<VacationBalance> vacationBalance;

    public VacationBalanceResult(StandardResponse<VacationBalance> vacationBalance) {
        this.vacationBalance = vacationBalance;
    }

    /**
     * Gson can fill the field through this no-argument constructor, while the other constructor
     * lets callers wrap a response they already hold.
     */
    public VacationBalanceResult(){}

}
