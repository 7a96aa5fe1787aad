/*
 * Wraps the UserProfileResult key as a StandardResponse of UserProfile; the field has the same
 * name as both the key and the class.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.UserProfile;

public class UserProfileResult {

    @Expose
    @SerializedName("UserProfileResult")
    public StandardResponse<UserProfile> UserProfileResult;

}
