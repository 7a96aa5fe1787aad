/*
 * Holds the reply to sending a claim, read from the SendClaimResult key as an ObjResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ObjResult;

public class SendClaimResult {

    @SerializedName("SendClaimResult")
    @Expose
    public ObjResult sendClaimResult;
}
