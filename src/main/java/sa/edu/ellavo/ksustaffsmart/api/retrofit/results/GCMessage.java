/*
 * Carries the boolean at the IsNotificationSent key; if the key is absent, it stays false.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GCMessage {

    @SerializedName("IsNotificationSent")
    @Expose
    public boolean isNotificationSent;

}
