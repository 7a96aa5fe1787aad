/*
 * Wraps the GetVehicleListResult key of a vehicle list reply as a StandardResponse of VehiclesInfo
 * items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.VehiclesInfo;

public class VehiclesResult {

    @Expose
    @SerializedName("GetVehicleListResult")
    public StandardResponse<VehiclesInfo> vehiclesInfoStandardResponse;
}
