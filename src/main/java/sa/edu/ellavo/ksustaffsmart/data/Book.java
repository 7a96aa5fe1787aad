/*
 * Gson target that maps the JSON key BookTagName onto one name field.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.SerializedName;

public class Book {
    @SerializedName("BookTagName")
    public String name;
}
