/*
 * Fetches a category's offers over the network and hands the result to an OffersContract.View.
 * Each getCategoryOffers call builds its own Retrofit client with a Gson converter, requests the
 * offers by the category's URL title, and enqueues the call. On HTTP 200 the JSON array is
 * converted to a list of Offer for the view, and the raw array is also posted on the app's event
 * bus. Any other status, or a transport failure, stops the progress and shows the server problem
 * toast.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.NafeeService;
import sa.edu.ellavo.ksustaffsmart.data.Category;
import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

class OffersPresenter implements OffersContract.Presenter {
    private OffersContract.View view;

    public OffersPresenter(OffersContract.View view) {
        this.view = view;
    }

    @Override
    public void getCategoryOffers(Category category) {
        // Progress is shown before the request and hidden by the view once offers arrive, or
        // here when the request fails.
        view.showHideProgress(true);
        Retrofit retro = new Retrofit.Builder()
                .baseUrl(ServerUrl.server("https://offers.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        NafeeService communicatorInterface = retro.create(NafeeService.class);
        // category must not be null; its URL title selects which offers the service returns.
        Call<JsonArray> offersCall = communicatorInterface.getCategoryOffers(category.getUrlTitle());

        offersCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                int code = response.code();
                if (code == HttpURLConnection.HTTP_OK) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the List<Offer> element type, which a plain List class
                    // could not carry at runtime.
                    Type listType = new TypeToken<List<Offer>>() {
                    }.getType();
                    // The body is turned back into a string and parsed again into Offer objects.
                    List<Offer> offerList = gson.fromJson(response.body().toString(), listType);
                    Log.d("Result", offerList.toString());
                    view.onListOfOffersRetrieved(offerList);
                    // The raw array is posted only after the view has received the parsed list.
                    BusProvider.getInstance().post(response.body());
                } else {
                    // 400, 401, 403 and every other status: the view stops and says so.
                    Gson gson = new GsonBuilder().create();
                    view.showHideProgress(false);
                    view.failureToast(R.string.str_server_problem);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Failures are logged, and the view stops its progress and says so.
                if (t != null) {
                    // Any exception thrown while logging is ignored, so the view below is still
                    // notified.
                    try {
                        Log.e("FAILURE", t.getMessage());
                        t.printStackTrace();
                    } catch (Exception e) {
                    }
                }
                view.showHideProgress(false);
                view.failureToast(R.string.str_server_problem);
            }
        });

    }
}
