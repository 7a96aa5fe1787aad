/*
 * Salary response with a SalaryInfo parent, a result header and a list of E items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.data.SalaryInfo;

public class SalaryResponse<E> {
    @Expose
    public SalaryInfo objParent;

    @Expose
    public ObjResult objResult;

    @Expose
    public List<E> objPay;

    /**
     * Needs objResult to be non-null with a status of exactly 1, and needs objParent and objPay to
     * be present. An empty objPay list still passes.
     */
    public boolean isValid() {
        return objResult.isResultValid() && objParent != null && objPay != null;
    }
}
