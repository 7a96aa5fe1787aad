package sa.edu.ellavo.ksustaffsmart.api.retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Lazily built single holder of the REST adapter; every caller of getInstance shares one adapter
 * and its HTTP client.
 */
public class NafeeAPIService {
    private static NafeeAPIService nafeeAPIService;
    private static final String NAFEE_URL = "https://offers-portal.example/api";
    private RestAdapter restAdapter;


    private NafeeAPIService() {
        restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(getOkClient()))
                .setEndpoint(NAFEE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    /**
     * Builds the instance on the first call only; later calls return that same object.
     */
    public static NafeeAPIService getInstance() {

        if (nafeeAPIService == null) {
            nafeeAPIService = new NafeeAPIService();
        }

        return nafeeAPIService;
    }

    public NafeeService getNafeeService() {
        return restAdapter.create(NafeeService.class);
    }


    /**
     * Connect and read each wait up to two minutes before failing.
     */
    private OkHttpClient getOkClient() {
        OkHttpClient ok = new OkHttpClient();
        ok.setConnectTimeout(2, TimeUnit.MINUTES);
        ok.setReadTimeout(2, TimeUnit.MINUTES);
        return ok;
    }//getOkClient
}
