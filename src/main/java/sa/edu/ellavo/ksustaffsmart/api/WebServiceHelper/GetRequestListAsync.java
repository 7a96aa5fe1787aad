/*
 * Loads the request list and its counters off the UI thread and hands the parsed result to a
 * listener. doInBackground builds the body from the RquestInput fields, including a nested filter
 * object, and posts it through DoPost without a token. onPostExecute runs back on the UI thread
 * and unwraps GetRequestListResult, whose status and response parts are parsed again as JSON. On
 * success it passes four counts, the search count and the parsed list to the listener, along with
 * the filter flag, category and direction. Every non-200 code, and a false success flag, shows the
 * same server-problem alert instead.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.Helper.JsonParserHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestCounts;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RquestInput;
import sa.edu.ellavo.ksustaffsmart.data.Request;

public class GetRequestListAsync extends AsyncTask<Void, Integer, HttpRespones> {
    Activity mActivity;
    RquestInput mRquestInput;
    OnRequestListLoadedListner mOnRequestListLoadedListner;
    /**
     * Not read here except to be passed back to the listener unchanged.
     */
    private boolean isFilterdList=false;
    /**
     * Only stores references. Nothing is sent until execute runs doInBackground on a worker
     * thread.
     */
    public GetRequestListAsync(RquestInput rquestInput, Activity activity, OnRequestListLoadedListner onRequestListLoadedListner,boolean isFilterdList) {
        mRquestInput = rquestInput;
        mActivity = activity;
        mOnRequestListLoadedListner = onRequestListLoadedListner;
        this.isFilterdList =isFilterdList;
    }

    @Override
    protected HttpRespones doInBackground(Void... params) {
        HttpRespones respones;
        try {
            //Create Body for the Request


            JSONObject reqObjectBody = new JSONObject();

            JSONObject object = new JSONObject();



            // Resulting shape:
            // {"input":{"userName","requestCode","direction","category","language","filter":{...}}}.
            // requestCode appears at the top level and, as filteredRequestCode, inside filter.
            reqObjectBody.put("userName", mRquestInput.userName);
            reqObjectBody.put("requestCode",mRquestInput.requestCode);
            reqObjectBody.put("direction",mRquestInput.direction);
            reqObjectBody.put("category",mRquestInput.category);
            reqObjectBody.put("language",mRquestInput.language);

            //Filteration
            JSONObject reqFilterObjectBody = new JSONObject();

            // With org.json, put with a null value removes the key, so unset filter fields are
            // left out of the body rather than sent as null.
            reqFilterObjectBody.put("serviceCode",mRquestInput.filteredServiceCode);
            reqFilterObjectBody.put("requesterUserName",mRquestInput.filteredRequesterUserName);
            reqFilterObjectBody.put("fromDate",mRquestInput.filteredFromDate);
            reqFilterObjectBody.put("toDate",mRquestInput.filteredToDate);
            reqFilterObjectBody.put("requestCode",mRquestInput.filteredRequestCode);

            reqObjectBody.put("filter", reqFilterObjectBody);

            object.put("input", reqObjectBody);

            Log.v("getRequestListBody", object.toString());

            //Generate Post Format to call the api
            PostRequest request = new PostRequest();
            request.setUrl("https://mobileapi.staffportal.example/SuiteMobile/Services/Requests.svc/GetRequestList");
            request.setObject(object);
            DoPost doPost = new DoPost();
            // secure is false, so "NoToken" is never sent and no Authorization header goes out.
            respones = doPost.DoPost(request, false, "NoToken");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("interrupt", String.valueOf(ex.getMessage()));

            // Reached by errors DoPost does not catch itself, such as a JSONException from put. It
            // is reported as a 500 so onPostExecute shows the alert.
            respones = new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        return respones;

    }

    @Override
    protected void onPostExecute(HttpRespones httpRespones) {

        // A parse failure, such as a missing key or a non-numeric count, is printed and swallowed
        // below. In that case neither the listener nor an alert is reached.
        try {

                Log.v("getRequestList", httpRespones.result);

            //Process Results HERE
            switch (httpRespones.responseCode) {
                case HttpURLConnection.HTTP_OK:
                    JSONObject jsonResult = new JSONObject(httpRespones.result);
                    // getString returns the text of a nested value whether the server sends it as
                    // an object or as a JSON string. Parsing it again with new JSONObject accepts
                    // either form.
                    String getRequestListResult = jsonResult.getString("GetRequestListResult");
                    JSONObject resultjObj = new JSONObject(getRequestListResult);
                    String status = resultjObj.getString("status");
                    JSONObject statusjObj = new JSONObject(status);
                    String responeStr = resultjObj.getString("response");
                    JSONObject responsejObj = new JSONObject(responeStr);
                    // Counts and list are read only when success is true. With false, the listener
                    // is not called.
                    if (statusjObj.getBoolean("success")) {
                        RequestCounts mRequestCounts = new RequestCounts();
                        mRequestCounts.mineCount=responsejObj.getInt("mineCount");
                        mRequestCounts.inboxCount=responsejObj.getInt("inboxCount");
                        mRequestCounts.completedCount=responsejObj.getInt("completedCount");
                        mRequestCounts.processedCount=responsejObj.getInt("processedCount");
                        String respnsesList=responsejObj.getString("list");
                        // The list arrives as JSON text and is turned into Request objects by
                        // JsonParserHelper.getRequestList.
                        ArrayList<Request> mRequesList=JsonParserHelper.getRequestList(respnsesList);
                        int searchCount=responsejObj.getInt("searchCount");
                        // Category, direction and isFilterdList are echoed from the input, letting
                        // the listener match this result to the query that produced it.
                        mOnRequestListLoadedListner.onRequestListLoaded(mRequestCounts, searchCount,mRequesList,isFilterdList,mRquestInput.category,mRquestInput.direction);
                    } else {
                        statusjObj.getString("error_message");

                        DialogsHelper.getAlert(mActivity,"",mActivity.getString(R.string.str_server_problem),mActivity.getString(R.string.ok),"",null,null).show();
                    }
                    break;
                // Each remaining branch shows the same alert. This includes the 401 that DoPost
                // reports for network failures and the 500 from the catch in doInBackground.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    DialogsHelper.getAlert(mActivity,"",mActivity.getString(R.string.str_server_problem),mActivity.getString(R.string.ok),"",null,null).show();
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    DialogsHelper.getAlert(mActivity,"",mActivity.getString(R.string.str_server_problem),mActivity.getString(R.string.ok),"",null,null).show();


                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    DialogsHelper.getAlert(mActivity,"",mActivity.getString(R.string.str_server_problem),mActivity.getString(R.string.ok),"",null,null).show();
                    break;
                default:
                    DialogsHelper.getAlert(mActivity,"",mActivity.getString(R.string.str_server_problem),mActivity.getString(R.string.ok),"",null,null).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
