/*
 * Holds the reply read from the DeletePushNotificationHistoryResult key and judges it with
 * isValid.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DeleteNotificationsResponse;

public class DeleteNotificationsResult {

    @SerializedName("DeletePushNotificationHistoryResult")
    @Expose
    public DeleteNotificationsResponse response;

    /**
     * Passes only when operationStatus is nonzero and msg is empty; a null response or msg throws
     * NullPointerException.
     */
    public boolean isValid(){
        return response.operationStatus != 0 && response.msg.equals("");
    }
}
