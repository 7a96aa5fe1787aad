/*
 * Result header shared by several responses, holding a Message text and an OperationStatus code.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjResult {

    @Expose
    @SerializedName(value = "Message")
    public String Message;
    /**
     * This is a boxed Integer, so it stays null when the JSON omits it.
     */
    @Expose
    @SerializedName(value = "OperationStatus")
    public Integer OperationStatus;

    public ObjResult() {
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Integer getOperationStatus() {
        return OperationStatus;
    }



    /**
     * The == comparison unboxes OperationStatus, so a null status throws NullPointerException.
     * Only a status of exactly 1 counts as valid, unlike the non-zero test in the isValid methods
     * of StandardResponse and DocsInquiryResponse.
     */
    public boolean isResultValid() {
        return OperationStatus == 1;
    }

}
