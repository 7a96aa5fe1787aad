/*
 * Wraps salary data in a SalaryResponse of AllowDeduction; since there is no @SerializedName, the
 * JSON key comes from the field name.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.SalaryResponse;
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;

public class SalaryInfoResult {

    @Expose
    public SalaryResponse<AllowDeduction> EmployeeSalaryInfoResult;

}
