/*
 * Request body with a search filter string and a language, sent under the keys filter and
 * language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegationsUsersListBody {
    @Expose
    @SerializedName(value = "language")
    private String language;

    @Expose
    @SerializedName(value = "filter")
    private String filter;

    /**
     * The arguments are filter then language, the reverse of the field order.
     */
    public DelegationsUsersListBody(String filter, String language) {
        this.language = language;
        this.filter = filter;
    }
}//DelegationsUsersListBody
