/*
 * Generic portal response holding a single E under response, together with a status block.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalJsonObjResponse<E> {

    @Expose
    @SerializedName(value = "response")
    private E portalJOResponse;


    @Expose
    @SerializedName(value = "status")
    private PortalGeneralStatus portalStatus;

    /**
     * Uses the same rule as the array version: there must be no error_message and success must be
     * true. A missing status block throws NullPointerException.
     */
    public boolean is_200_OK_response() {
        return getPortalStatus().getErrorMSG() == null && getPortalStatus().isStatusSuccessful();
    }

    public E getPortalJOResponse() {
        return portalJOResponse;
    }

    private PortalGeneralStatus getPortalStatus() {
        return portalStatus;
    }


}
