/*
 * Wraps the notification history reply, read from the GetPushNotificationHistoryResult key, as a
 * StandardResponse of NotificationEntity items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.NotificationEntity;

public class NotificationsResult {

    @SerializedName("GetPushNotificationHistoryResult")
    @Expose
    public StandardResponse<NotificationEntity> notificationResponse;
}
