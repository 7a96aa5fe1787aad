package sa.edu.ellavo.ksustaffsmart.api.retrofit;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Declares two GET endpoints, resolved against the adapter's base URL, whose bodies Gson parses as
 * raw JsonArray values.
 */
public interface NafeeService {

    @GET("offersCategories")
    Call<JsonArray> getCategories();

    /**
     * Retrofit puts categoryName into the path and URL-encodes it by default.
     */
    @GET("offersJSON/category/{categoryName}")
    Call<JsonArray> getCategoryOffers(@Path("categoryName") String categoryName);

}
