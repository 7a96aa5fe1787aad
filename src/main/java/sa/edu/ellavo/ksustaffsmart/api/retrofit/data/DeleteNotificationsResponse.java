/*
 * Response to deleting notifications, with a Message string and an int OperationStatus. The status
 * reads as 0 when the key is missing from the JSON.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNotificationsResponse {

    @Expose
    @SerializedName(value = "Message")
    public String msg;

    @Expose
    @SerializedName(value = "OperationStatus")
    public int operationStatus;

}
