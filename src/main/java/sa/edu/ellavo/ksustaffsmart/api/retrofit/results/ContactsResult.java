/*
 * Wraps a contact list reply; with no @SerializedName, Gson's default naming takes the JSON key
 * from the field name GetContactListResult.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.KContact;

public class ContactsResult {

    @Expose
    public StandardResponse<KContact> GetContactListResult;

}
