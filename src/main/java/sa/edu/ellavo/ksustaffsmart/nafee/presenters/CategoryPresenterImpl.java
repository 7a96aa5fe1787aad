/*
 * Loads the category list from the offers service with Retrofit, parses the returned JSON array
 * into Category objects and shows them in a three-column grid. Tapping a cell opens that
 * category's offers when the device is online, or shows a no-connection alert otherwise. The
 * context must be an ActivityCategories, because both response callbacks cast it to stop the
 * progress indicator that the activity started before the fetch. The class is both the presenter
 * and the view, so the callback calls its own updateView.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.presenters;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.NafeeService;
import sa.edu.ellavo.ksustaffsmart.data.Category;
import sa.edu.ellavo.ksustaffsmart.nafee.adapters.CategoryAdapter;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.CategoryOffersActivity;
import sa.edu.ellavo.ksustaffsmart.nafee.view.ActivityCategories;
import sa.edu.ellavo.ksustaffsmart.nafee.view.CategoryView;
import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

public class CategoryPresenterImpl implements CategoryPresenter, CategoryView {


    public static String category_ID = "Category_Id";
    Context context;
    public RecyclerView rvCategories;

    public static HttpLoggingInterceptor interceptor;

    /**
     * Builds a new client whose interceptor logs each request and response line at BASIC level;
     * every call replaces the shared static interceptor field.
     */
    public static OkHttpClient getClient(){
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        return httpClient.build();
    }


    public CategoryPresenterImpl(Context context, RecyclerView rvCategories) {
        this.context = context;
        this.rvCategories = rvCategories;
    }

    @Override
    public void fetchCategoryData() {

        // Each fetch builds a new Retrofit instance and service proxy; the base URL goes through
        // ServerUrl.server and bodies are converted with Gson.
        Retrofit retro = new Retrofit.Builder().baseUrl(ServerUrl.server("https://offers.example/api/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
        NafeeService communicatorInterface = retro.create(NafeeService.class);
        Call<JsonArray> categoriesCall = communicatorInterface.getCategories();
        categoriesCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                int code = response.code();
                // Only status 200 is parsed; any other code, such as 201 or 204, takes the error
                // branch.
                if (code == HttpURLConnection.HTTP_OK) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Category>>() {
                    }.getType();
                    // The JsonArray body is turned back into text and parsed again with a
                    // TypeToken, so Gson yields typed List<Category> elements rather than raw
                    // JSON.
                    List<Category> categoryListt = gson.fromJson(response.body().toString(), listType);
                    // The grid is filled first, then the spinner stops, then the raw array is
                    // posted on the Otto bus for any subscribers.
                    updateView(context, rvCategories, categoryListt);
                    Log.d("Result", categoryListt.toString());
                    ((ActivityCategories) context).stopProgress();
                    BusProvider.getInstance().post(response.body());
                } else {
                    // 400, 401, 403, 500 and every other status stop the spinner with a message.
                    new GsonBuilder().create();
                    ((ActivityCategories) context).stopProgress();
                    Toast.makeText(context, "Server Error!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                ((ActivityCategories) context).stopProgress();
                // Network errors and failed conversions arrive here; the spinner has already been
                // stopped, so the screen does not stay in its loading state.
                if (t != null) {
                    // Log.e throws when the message is null, so the catch shows the same toast if
                    // logging fails.
                    try {
                        Log.e("FAILURE", t.getMessage());
                        t.printStackTrace();
                        Toast.makeText(context, R.string.str_server_problem, Toast.LENGTH_SHORT).show();
                    } catch (Exception ne) {
                        Toast.makeText(context, R.string.str_server_problem, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    /**
     * Each call installs a new three-column grid manager and a new adapter; the click listener
     * captures the same list the adapter shows, so a position indexes the tapped category.
     */
    @Override
    public void updateView(final Context context, RecyclerView rvCategory, final List<Category> categories) {
        RecyclerView.LayoutManager recyclerLayoutManager = new GridLayoutManager(context, 3);
        rvCategory.setLayoutManager(recyclerLayoutManager);
        CategoryAdapter adapter = new CategoryAdapter(context, categories,
                new CategoryAdapter.OnItemClicked() {
                    @Override
                    public void onItemClick(View v, int position) {
                        navigateView(context, categories, position);
                    }
                });

        rvCategory.setAdapter(adapter);

    }


    /**
     * Connectivity is checked again at tap time, because the list may have loaded while the device
     * was still online.
     */
    private void navigateView(Context context, List<Category> categories, int position) {
        if (isNetworkAvailable())
            CategoryOffersActivity.start(context, categories.get(position));
        else
            noInternetMsg();
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when one
     * exists but is not connected; this call needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows an alert with the no-connection text and an OK button; the context must be an Activity
     * for the cast.
     */
    public void noInternetMsg() {
        DialogsHelper.getAlert(((Activity) context), "", context.getString(R.string.msg_no_connection),
                context.getString(R.string.ok), "", null, null)
                .show();
    }
}
