/*
 * Wraps any object under the input key. Because the field's declared type is Object, Gson
 * serialises it by its runtime type.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalJsonObjectBody {
    @Expose
    @SerializedName("input")
    public Object jsonObjBody;

    public PortalJsonObjectBody(Object jsonObjBody) {
        this.jsonObjBody = jsonObjBody;
    }
}
