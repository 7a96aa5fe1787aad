/*
 * Wraps an array of long values so that Gson writes it as a JSON object whose input key holds the
 * array.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalJsonArrayBody {

    @Expose
    @SerializedName(value = "input")
    private long[] jsonArrayBody;

    public PortalJsonArrayBody(long[] jsonArrayBody) {
        this.jsonArrayBody = jsonArrayBody;
    }
}
