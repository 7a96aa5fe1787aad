/*
 * Callback pair for a JSON array request: the response on success, the error on failure.
 */
package sa.edu.ellavo.ksustaffsmart.nafee;

import com.google.gson.JsonArray;

import retrofit2.Response;

public interface CallBackJSONArray {
    void onSuccess(Response<JsonArray> response);
    void OnFail(Throwable error);
}
