/*
 * Declares Retrofit calls that each take their target URL from the @Url argument rather than from
 * the annotation. The login call posts a form with grant_type, Username and password fields. The
 * others send the given token unchanged as the Authorization header and get back a Gson JsonArray
 * or JsonObject. addObject also sends a JsonObject as the request body.
 */
package sa.edu.ellavo.ksustaffsmart.nafee;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitInterface {

    @FormUrlEncoded
    @POST("")
    Call<JsonObject> userLogin(@Url String url, @Field("grant_type") String grantType, @Field("Username") String userName,
                               @Field("password") String password);

    @GET
    Call<JsonArray> getData(@Header("Authorization") String token, @Url String url);

    @POST
    Call<JsonObject> postData(@Header("Authorization") String token, @Url String url);

    @POST
    Call<JsonObject> getObjectResponse(@Header("Authorization") String token, @Url String url);

    @GET
    Call<JsonObject> getObject(@Header("Authorization") String token, @Url String url);

    @POST
    Call<JsonObject> addObject(@Header("Authorization") String token, @Url String url, @Body JsonObject jsonObject);
}
