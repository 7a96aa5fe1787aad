/*
 * Request body for creating a delegation, with camel-case JSON keys. The Java field lang is sent
 * under the key language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationAddBody {
    @Expose
    @SerializedName(value = "requesterUserName")
    public String requesterUserName;
    @Expose
    @SerializedName(value = "language")
    public String lang;
    @Expose
    @SerializedName(value = "actorUserName")
    public String actorUserName;
    /**
     * The start and end dates are plain strings. Nothing here checks their format; they go to the
     * server as given.
     */
    @Expose
    @SerializedName(value = "startDate")
    public String startDate;
    @Expose
    @SerializedName(value = "endDate")
    public String endDate;
    @Expose
    @SerializedName(value = "serviceCode")
    public String serviceCode;
    @Expose
    @SerializedName(value = "requestCode")
    public String requestCode;

    /**
     * The no-argument constructor lets callers set the public fields one by one. Any field left
     * unset stays null, and Gson's default settings leave null fields out of the JSON.
     */
    public DelegationAddBody() {
    }

    public DelegationAddBody(String requesterUserName, String lang, String actorUserName, String startDate, String endDate, String serviceCode, String requestCode) {
        this.requesterUserName = requesterUserName;
        this.lang = lang;
        this.actorUserName = actorUserName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serviceCode = serviceCode;
        this.requestCode = requestCode;
    }
}
