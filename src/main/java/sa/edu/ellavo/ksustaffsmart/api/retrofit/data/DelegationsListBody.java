/*
 * Request body for listing a user's delegations, with a delegation id, a direction string and a
 * language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationsListBody {
    @Expose
    @SerializedName(value = "userName")
    private String userName;

    /**
     * Held as a long here but as an int in DelegationEditBody. As a primitive it is always
     * written, even when the caller passes 0.
     */
    @Expose
    @SerializedName(value = "delegationID")
    private long delegationID;

    @Expose
    @SerializedName(value = "direction")
    private String direction;

    @Expose
    @SerializedName(value = "language")
    private String language;

    public DelegationsListBody(String userName, long delegationID, String direction, String language) {
        this.userName = userName;
        this.delegationID = delegationID;
        this.direction = direction;
        this.language = language;
    }
}//DelegationsListBody
