package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delegable service from JSON with its request type name, service code and two names read from
 * the serviceName and serviceName_en keys. requestTypeName is the only field with a setter; the
 * others change only when Gson fills them.
 */
public class DelegationServiceInfo {
    @Expose
    @SerializedName("requestTypeName")
    private String requestTypeName;
    @Expose
    @SerializedName("serviceCode")
    private String serviceCode;

    @Expose
    @SerializedName("serviceName")
    private String serviceNameAr;

    @Expose
    @SerializedName("serviceName_en")
    private String serviceNameEn;

    /**
     * Empty constructor; every field stays null until Gson or setRequestTypeName fills it.
     */
    public DelegationServiceInfo() {
    }

    public String getRequestTypeName() {
        return requestTypeName;
    }

    public void setRequestTypeName(String requestTypeName) {
        this.requestTypeName = requestTypeName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceNameAr() {
        return serviceNameAr;
    }

    public String getServiceNameEn() {
        return serviceNameEn;
    }
}
