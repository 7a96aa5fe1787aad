/*
 * Sends one JSON POST with HttpURLConnection and returns the status code and body text as an
 * HttpRespones. The request's text body and then its JSONObject body are written as UTF-8, and a
 * bearer token header is added only when secure is true. On 200 the normal stream is read, and on
 * any other code the error stream is read. Checked I/O failures do not propagate: each one becomes
 * an HttpRespones with its own code, which callers handle like a server reply.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

public class DoPost {

    /**
     * Callers switch on responseCode instead of catching. Token is read only when secure is true.
     */
    public HttpRespones DoPost(PostRequest request, boolean secure, String Token) {
        HttpRespones mhttpResponse = new HttpRespones();
        try {
               // The stored URL goes through ServerUrl.server first. A result that does not parse
               // as a URL ends in the MalformedURLException branch.
               URL url = new URL(ServerUrl.server(request.getUrl()));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();



            // doOutput must be set before getOutputStream, or that call throws a
            // ProtocolException, which ends in the 401 branch.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (secure)
                conn.setRequestProperty("Authorization", "Bearer " + Token);
            // Opening the output stream connects, so every header has to be set above this line.
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // When both bodies are set they are written back to back, text first. When neither is
            // set, the POST carries an empty body.
            if (request.getStringObject() != null) {
                wr.write(request.getStringObject().getBytes("UTF-8"));

            }
            if (request.getObject() != null) {
                wr.write(request.getObject().toString().getBytes("UTF-8"));
            }
            wr.flush();
            wr.close();

            // getResponseCode reads the server's status line once the body is closed. Connection
            // or read failures throw IOException here or earlier.
            int response = conn.getResponseCode();
            mhttpResponse.responseCode = response;
            // Any code other than 200, including 201 or 204, takes this path. Its body is still
            // returned together with the real code.
            if (response != HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getErrorStream();
                // a reply without a body has no error stream: it reads as empty
                inputStream = new BufferedInputStream(inputStream != null ? inputStream : new ByteArrayInputStream(new byte[0]));
                StringBuilder stringBuilder = new StringBuilder();
                // Read Server Response
                BufferedReader Reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                while ((line = Reader.readLine()) != null) {
                    // Append server response in string
                    stringBuilder.append(line);
                }
                wr.flush();

                mhttpResponse.result = stringBuilder.toString();
                return mhttpResponse;
            }
            InputStream inputStream;
            // getInputStream is reached only on 200. On a 4xx or 5xx code it throws IOException,
            // which is why the branch above reads getErrorStream.
            inputStream = new BufferedInputStream(conn.getInputStream());
            StringBuilder stringBuilder = new StringBuilder();
            // Read Server Response
            BufferedReader Reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = Reader.readLine()) != null) {
                // Append server response in string
                stringBuilder.append(line);
            }
            wr.flush();

            mhttpResponse.result = stringBuilder.toString();
            return mhttpResponse;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mhttpResponse = new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
            return mhttpResponse;
        } catch (IOException e) {
            e.printStackTrace();
            // Every other I/O failure, such as no network, a timeout or a failed read, is reported
            // as 401. Callers cannot tell it from a real 401 by code alone.
            mhttpResponse = new HttpRespones("Un Authorized", HttpURLConnection.HTTP_UNAUTHORIZED);
            return mhttpResponse;
        }

    }
    public String doPost(final PostRequest request)
    {
        return "error";
    }
}
