/*
 * Generic portal response holding a list of E under response, together with a status block.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortalJsonArrayResponse<E> {

    @Expose
    @SerializedName(value = "response")
    private List<E> portalJAResponse;


    @Expose
    @SerializedName(value = "status")
    private PortalGeneralStatus portalStatus;

    /**
     * Returns true only when error_message is absent and success is true. The status block must be
     * present, or this throws NullPointerException.
     */
    public boolean is_200_OK_response() {
        return getPortalStatus().getErrorMSG() == null && getPortalStatus().isStatusSuccessful();
    }

    public List<E> getPortalJAResponse() {
        return portalJAResponse;
    }

    private PortalGeneralStatus getPortalStatus() {
        return portalStatus;
    }
}
