/*
 * Gson model of one transaction's id, creation date and status, mapped from longer JSON keys onto
 * short field names, with a toString that prints all three.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionInquiry {

    @SerializedName("SeqNumberWithUnitCode")
    @Expose
    public String id;
    @SerializedName("CreatedDateTime")
    @Expose
    public String date;
    @SerializedName("DocumentStatus")
    @Expose
    public String status;

    @Override
    public String toString() {
        return "TransactionInquiry{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
