package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A service and the pages of it that the user may act on, as GetPermissionList returns them.
 * Fields are private and have no setters, so only Gson reflection fills them.
 */
public class Permission {
    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("pagesList")
    @Expose
    private List<PermissionPages> pagesList;

    public String getServiceName() {
        return serviceName;
    }

    public List<PermissionPages> getPagesList() {
        return pagesList;
    }
}
