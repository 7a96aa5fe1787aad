/*
 * Generic Serializable response with a result header and a list of E items under objPay.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StandardResponse<E> implements Serializable {
    @Expose
    public ObjResult objResult;

    @Expose
    @SerializedName(value = "objPay")
    public List<E> objPay;

    /**
     * Valid when OperationStatus is non-zero and objPay holds at least one item. A null objResult
     * or a null status throws NullPointerException.
     */
    public boolean isValid() {
        return objResult.OperationStatus != 0 && objPay != null && objPay.size() != 0;
    }
}
