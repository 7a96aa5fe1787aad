package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the list of delegation services together with the cached flag from JSON, both
 * read-only through getters.
 */
public class DelegationServices {
    @Expose
    @SerializedName("cached")
    private boolean DelegationServisesCachedStatus;
    @Expose
    @SerializedName("list")
    private List<DelegationServiceInfo> listDelegationServices;

    /**
     * Returns the value read from the cached key, false when it is absent.
     */
    public boolean isDelegationServicesCached() {
        return DelegationServisesCachedStatus;
    }

    public List<DelegationServiceInfo> getListDelegationServices() {
        return listDelegationServices;
    }
}
