/*
 * Request body carrying a user name and a forceGet flag. Gson writes them as userName and
 * forceGet, and the primitive flag is always present.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationServicesBody {
    @Expose
    @SerializedName(value = "userName")
    private String userName;

    @Expose
    @SerializedName(value = "forceGet")
    private boolean forceGet;

    public DelegationServicesBody(String userName, boolean forceGet) {
        this.userName = userName;
        this.forceGet = forceGet;
    }
}//DelegationServicesBody
