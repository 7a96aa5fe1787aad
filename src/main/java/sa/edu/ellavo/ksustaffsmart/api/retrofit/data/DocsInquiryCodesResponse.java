/*
 * Generic response holding a list of E under objData and a result header in objResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocsInquiryCodesResponse<E> {

    @Expose
    @SerializedName(value = "objData")
    public ArrayList<E> objData;
    @Expose
    @SerializedName(value = "objResult")
    public ObjResult objResult;

    public DocsInquiryCodesResponse() {
    }

    /**
     * Returns true only when OperationStatus is non-zero and Message equals the empty string.
     * objResult and both of its fields must be non-null, or this throws NullPointerException.
     */
    public boolean isValid() {
        return objResult.OperationStatus != 0 && objResult.Message.equals("");
    }
}
