/*
 * Response holding a single DocsInquiry under objParent, with a result header in objResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.data.DocsInquiry;

public class DocsInquiryResponse {

    @Expose
    @SerializedName(value = "objParent")
    public DocsInquiry objParent;
    @Expose
    @SerializedName(value = "objResult")
    public ObjResult objResult;

    public DocsInquiryResponse() {
    }

    /**
     * Uses the same test as DocsInquiryCodesResponse.isValid: a non-zero status and an empty
     * Message. A null objResult, Message or OperationStatus throws NullPointerException.
     */
    public boolean isValid() {
        return objResult.OperationStatus != 0 && objResult.Message.equals("");
    }
}
