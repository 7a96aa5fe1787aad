package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped set of delegations: a count reported under delegationsCount plus the list of
 * DelegationItemInfo entries. Nothing here derives the count from the list, so the two values are
 * not kept in step.
 */
public class Delegation {
    @Expose
    @SerializedName("delegationsCount")
    private long delegationsCount;

    @Expose
    @SerializedName("delegationsObj")
    private List<DelegationItemInfo> listDelegations;

    public Delegation(long delegationsCount, List<DelegationItemInfo> delegationItemObj) {
        this.delegationsCount = delegationsCount;
        this.listDelegations = delegationItemObj;
    }

    public long getDelegationsCount() {
        return delegationsCount;
    }

    public List<DelegationItemInfo> getListDelegations() {
        return listDelegations;
    }
}
