/*
 * Holds the reply to a device token update, read from the UpdateDeviceTokenResult key as an
 * ObjResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ObjResult;

public class UpdateDeviceTokenResult {

    @Expose
    @SerializedName("UpdateDeviceTokenResult")
    public ObjResult result;
}
