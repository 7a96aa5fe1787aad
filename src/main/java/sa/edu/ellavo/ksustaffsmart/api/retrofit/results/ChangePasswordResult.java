/*
 * Holds the change-password reply, which Gson reads from the ChangePasswordResult key into an
 * ObjResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ObjResult;

public class ChangePasswordResult {

    @SerializedName("ChangePasswordResult")
    @Expose
    public ObjResult changePasswordResult;

}
