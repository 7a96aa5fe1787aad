/*
 * Request body for an IT support ticket. It has no constructor, so callers create it empty and set
 * the public fields, which Gson writes under capitalised keys. Priority and Urgency are
 * capitalised in both Java and JSON.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ITSupportBody {
    @Expose
    @SerializedName("SKey")
    public String skey;
    @Expose
    @SerializedName("Language")
    public String language;
    @Expose
    @SerializedName("Requester")
    public String requester;
    @Expose
    @SerializedName("Subject")
    public String subject;
    @Expose
    @SerializedName("Description")
    public String description;
    @Expose
    @SerializedName("Priority")
    public String Priority;
    @Expose
    @SerializedName("Urgency")
    public String Urgency;
}
