/*
 * Builds one lazily created Retrofit client for the offers API and hands out NafeeService proxies
 * from it. The first getInstance call runs the private constructor, which wires an OkHttp client
 * with two-minute connect and read timeouts, the base URL that ServerUrl.server returns for
 * NAFEE_URL, and a Gson converter. Callers then use getNafeeService to reach the typed endpoints.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

public class NafeeAPIService {
    /**
     * Shared instance; it is null until the first getInstance call creates it, and later calls
     * return that same object.
     */
    private static NafeeAPIService nafeeAPIService;
    private static final String NAFEE_URL = "https://offers-portal.example/api/";
    private Retrofit restAdapter;


    private NafeeAPIService() {
        restAdapter = new Retrofit.Builder()
                .client(getOkClient())
                .baseUrl(ServerUrl.server(NAFEE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static NafeeAPIService getInstance() {

        if (nafeeAPIService == null) {
            nafeeAPIService = new NafeeAPIService();
        }

        return nafeeAPIService;
    }

    /**
     * Each call builds a proxy through restAdapter.create, so every proxy shares the client, base
     * URL and converter set in the constructor.
     */
    public NafeeService getNafeeService() {
        return restAdapter.create(NafeeService.class);
    }


    private OkHttpClient getOkClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
    }//getOkClient
}
