package sa.edu.ellavo.ksustaffsmart.adapter;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

/**
 * Fetches a JSON object with a GET. Blocks, so it is called off the main thread.
 */
public class JSONParser {

    private static final String TAG = "JSONParser";

    /**
     * On a network or parse failure the object is empty, so the caller's first getJSONObject
     * throws the JSONException it handles.
     */
    public JSONObject getJSONData(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerUrl.server(url)).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(json.toString());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Error getting " + url + ": " + e.getMessage());
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
