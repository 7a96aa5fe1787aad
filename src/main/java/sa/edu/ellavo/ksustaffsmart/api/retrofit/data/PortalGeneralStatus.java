/*
 * Status block of portal responses, read from success and error_message. When those keys are
 * absent, the flag is false and the message is null.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalGeneralStatus {
    @Expose
    @SerializedName(value = "success")
    private boolean successStatus;


    @Expose
    @SerializedName(value = "error_message")
    private String errorMSG;

    public String getErrorMSG() {
        return errorMSG;
    }

    public boolean isStatusSuccessful() {
        return successStatus;
    }
}
