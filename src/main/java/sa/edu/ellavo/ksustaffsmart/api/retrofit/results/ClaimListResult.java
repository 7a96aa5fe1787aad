/*
 * Wraps the GetClaimsListResult key of a claims reply as a StandardResponse of ClaimInfo items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.ClaimInfo;

public class ClaimListResult {

    @SerializedName("GetClaimsListResult")
    @Expose
    public StandardResponse<ClaimInfo> claimInfoStandardResponse;

    /**
     * Gson can build the object with this no-argument constructor; the field stays null until Gson
     * or a caller fills it.
     */
    public ClaimListResult(){}

    public ClaimListResult(StandardResponse<ClaimInfo> claimInfoStandardResponse) {
        this.claimInfoStandardResponse = claimInfoStandardResponse;
    }
}
