/*
 * Reads the sent flag in two places: nested under SendPushNotificationResult as a GCMessage, and
 * at top level as IsNotificationSent.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendGCMessageResult {

    @Expose
    @SerializedName("SendPushNotificationResult")
    public GCMessage result;

    @SerializedName("IsNotificationSent")
    @Expose
    public boolean isNotificationSent;
}
