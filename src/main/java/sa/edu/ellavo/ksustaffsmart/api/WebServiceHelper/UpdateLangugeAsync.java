/*
 * Saves a user's language choice on the server off the UI thread and reports the outcome through
 * OnLanguageUpdatedListner. doInBackground posts the user name and language inside an "input"
 * object through DoPost without a token. On HTTP 200, onPostExecute passes the listener the
 * server's success flag and error_message. For any other code, or any parsing error, it passes
 * false with an empty message.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class UpdateLangugeAsync extends AsyncTask<Void, Integer, HttpRespones> {
    public interface OnLanguageUpdatedListner
    {
        /**
         * The returned boolean is ignored by this class.
         */
        public boolean onLanguageUpdated(boolean success,String errorMessage);
    }
    OnLanguageUpdatedListner mOnLanguageUpdatedListner;
    Activity mActivity;
    String userName;
    String newLanguage;
    public UpdateLangugeAsync(Activity activity, String userName, String language, OnLanguageUpdatedListner onLanguageUpdatedListner)
    {
        mActivity=activity;
        this.userName=userName;
        this.newLanguage=language;
        this.mOnLanguageUpdatedListner=onLanguageUpdatedListner;
    }
    @Override
    protected HttpRespones doInBackground(Void... params) {

        HttpRespones respones;
        try {
            //Create Body for the Request


            JSONObject reqObjectBody = new JSONObject();

            JSONObject object = new JSONObject();



            reqObjectBody.put("userName", userName);
            // A null language is dropped from the body, since org.json removes a key put with
            // null.
            reqObjectBody.put("language", newLanguage);


            object.put("input", reqObjectBody);

            Log.v("updateLanguageBody", object.toString());

            //Generate Post Format to call the api
            PostRequest request = new PostRequest();
            request.setUrl("https://mobileapi.staffportal.example/SuiteMobile/Services/Users.svc/UpdateLanguage");
            request.setObject(object);
            DoPost doPost = new DoPost();
            // No token is sent because secure is false.
            respones = doPost.DoPost(request, false, "NoToken");
        } catch (Exception ex) {
            ex.printStackTrace();


            // Covers JSON building errors and anything else DoPost lets through. The 500 leads
            // onPostExecute to report failure.
            respones = new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        return respones;

    }

    @Override
    protected void onPostExecute(HttpRespones httpRespones) {
        try {

            Log.v("UpdateLanguge", httpRespones.result);

            //Process Results HERE
            switch (httpRespones.responseCode) {
                case HttpURLConnection.HTTP_OK:
                    JSONObject jsonResult = new JSONObject(httpRespones.result);
                    String updateLanguageResult = jsonResult.getString("UpdateLanguageResult");
                    JSONObject resultjObj = new JSONObject(updateLanguageResult);
                    String status = resultjObj.getString("status");
                    JSONObject statusjObj = new JSONObject(status);
                    boolean succuess=statusjObj.getBoolean("success");
                    // getString throws if error_message is absent. The catch then reports (false,
                    // "") even when success was true.
                    String errorMessage=statusjObj.getString("error_message");
                    mOnLanguageUpdatedListner.onLanguageUpdated(succuess,errorMessage);
                    break;
                default:
                    // Covers the 401 DoPost uses for I/O failures, the 500 from doInBackground,
                    // and any real server error code.
                    mOnLanguageUpdatedListner.onLanguageUpdated(false,"");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the 200 branch lands here, including a missing key or unparsable
            // text, so the listener still learns of the failure.
            mOnLanguageUpdatedListner.onLanguageUpdated(false,"");
        }
    }
}
