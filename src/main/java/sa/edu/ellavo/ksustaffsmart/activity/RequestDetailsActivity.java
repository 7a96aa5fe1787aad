/*
 * Shows one request's details as a set of swipeable pages. onCreate reads the request code from
 * the intent and starts GetRequestDetails, which posts the code and a language flag to the
 * requests service off the main thread. onPostExecute unwraps the nested JSON reply, stores the
 * page list and calls setUpViewPager. The pager, the two arrow buttons and the "n/total" label all
 * share mRequestPageArrayList, which stays null until a load succeeds.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.Helper.CurlPageTransformer;
import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.Helper.JsonParserHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.RequestDetailsVPAdapter;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.DoPost;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.HttpRespones;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.PostRequest;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestPage;
import sa.edu.ellavo.ksustaffsmart.view.CustomViewPager;

public class RequestDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    LinearLayout btnRequests_back;
    TextView salaryDateTv;
    ImageView dateLeftArrow, dateRightArrow;
    CustomViewPager vp_requestDetails;
    String requestCode;
    /**
     * Null until a successful reply is parsed; reversed in place when lang is not "1".
     */
    ArrayList<RequestPage> mRequestPageArrayList;
    RequestDetailsVPAdapter mRequestDetailsVPAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details2);
        setUpKSUActionBar(getString(R.string.lbl_request_details));
        // Views must be bound before the task can finish and touch them, and receiveData must run
        // before execute so requestCode is set when it is passed in.
        initViews();
        receiveData();
        new GetRequestDetails(requestCode).execute();

    }

    private void receiveData() {
        // getExtras() is null when the intent carries no extras, so launching without them throws
        // here; a missing key gives a null requestCode, which is still sent.
        requestCode = getIntent().getExtras().getString("requestCodeKey");
    }

    private void initViews() {
        dateLeftArrow = (ImageView) findViewById(R.id.dateLeftArrow);
        dateLeftArrow.setOnClickListener(this);
        dateRightArrow = (ImageView) findViewById(R.id.dateRightArrow);
        dateRightArrow.setOnClickListener(this);
        vp_requestDetails = (CustomViewPager) findViewById(R.id.vp_requestDetails);
        btnRequests_back = (LinearLayout) findViewById(R.id.btnRequests_back);
        btnRequests_back.setOnClickListener(this);
        salaryDateTv = (TextView) findViewById(R.id.salaryDateTv);

    }

    private void setUpViewPager() {
        // With an empty list no adapter is attached, no listener is added and the label keeps its
        // layout text.
        if (mRequestPageArrayList.size() != 0) {
            // lang comes from BaseActivity; "1" keeps the server's order and the pager starts at
            // index 0.
            if (lang.equals("1")) {
                mRequestDetailsVPAdapter = new RequestDetailsVPAdapter(getSupportFragmentManager(), mRequestPageArrayList);
                vp_requestDetails.setAdapter(mRequestDetailsVPAdapter);
                vp_requestDetails.setPageTransformer(true, new CurlPageTransformer(CurlPageTransformer.TransformType.DEPTH));
                vp_requestDetails.setScrollDurationFactor(3);

            } else {
                // Other languages: pages are reversed and the pager starts at the last item
                Collections.reverse(mRequestPageArrayList);
                mRequestDetailsVPAdapter = new RequestDetailsVPAdapter(getSupportFragmentManager(), mRequestPageArrayList);
                vp_requestDetails.setAdapter(mRequestDetailsVPAdapter);
                vp_requestDetails.setPageTransformer(true, new CurlPageTransformer(CurlPageTransformer.TransformType.DEPTH));
                vp_requestDetails.setScrollDurationFactor(3);
                // With 3 pages, the reversed list puts the server's first page at index 2, so the
                // pager opens there.
                vp_requestDetails.setCurrentItem(mRequestPageArrayList.size() - 1);
            }
            // "1/size" is right in both branches: in the reversed case the current item is size-1,
            // and size-(size-1) gives 1.
            salaryDateTv.setText("1/" + mRequestPageArrayList.size());
            // The listener is added after setCurrentItem, so the initial jump does not reach
            // onPageSelected; the label is set directly above instead.
            vp_requestDetails.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnRequests_back:
                finish();
                break;

            case R.id.dateLeftArrow:
                // Stops at index 0 so the pager is never asked for a negative page.
                if (vp_requestDetails.getCurrentItem() != 0)
                    vp_requestDetails.setCurrentItem(vp_requestDetails.getCurrentItem() - 1);
                break;


            case R.id.dateRightArrow:
                // Stops at the last index; does nothing while no page list has been loaded (a
                // failed load leaves it null).
                if (mRequestPageArrayList != null && vp_requestDetails.getCurrentItem() != mRequestPageArrayList.size() - 1)
                    vp_requestDetails.setCurrentItem(vp_requestDetails.getCurrentItem() + 1);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only reached after setUpViewPager registered this listener, so the list is non-null.
        // With 4 reversed pages, position 3 shows "1/4" and position 0 shows "4/4".
        if (lang.equals("1"))
            salaryDateTv.setText(position + 1 + "/" + mRequestPageArrayList.size());
        else
            salaryDateTv.setText((mRequestPageArrayList.size() - position) + "/" + mRequestPageArrayList.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public class GetRequestDetails extends AsyncTask<String, Integer, HttpRespones> {
        String requestCode;

        public GetRequestDetails(String requestCode) {
            this.requestCode = requestCode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with stopProgress at the start of onPostExecute.
            startProgress();
        }

        @Override
        protected HttpRespones doInBackground(String... params) {
            try {
                JSONObject object = new JSONObject();
                JSONObject objectBody = new JSONObject();
                objectBody.put("requestCode", requestCode);
                // Body is {"input":{"requestCode":...,"language":...}}; "0" maps to "ar" and any
                // other value, including "1", to "en".
                objectBody.put("language", lang.equals("0") ? "ar" : "en");
                object.put("input", objectBody);

                Log.v("GetRequestDetailsBody", object.toString());
                PostRequest request = new PostRequest();
                request.setUrl("https://mobileapi.example/SuiteMobile/Services/Requests.svc/GetRequestDetails");
                request.setObject(object);

                HttpRespones results = new DoPost().DoPost(request, false, "NoToken");
                return results;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while building or sending becomes a synthetic 500 response, so
                // onPostExecute shows the generic connection alert for it.
                return new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
            }
        }

        @Override
        protected void onPostExecute(HttpRespones httpRespones) {
            // The progress is stopped before any parsing, so it closes on every path, including
            // exceptions.
            stopProgress();
            try {
                Log.v("GetRequestDetails", httpRespones.result);
                switch (httpRespones.responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        // The reply is nested: GetRequestDetailsResult is a string of JSON holding
                        // "status" (JSON text with success and error_message) and "response" (JSON
                        // text with "pages"); each level is re-parsed, and a missing key throws
                        // into the catch below.
                        String GetRequestDetailsResult = new JSONObject(httpRespones.result).getString("GetRequestDetailsResult");
                        JSONObject jObj = new JSONObject(GetRequestDetailsResult);
                        String status = jObj.getString("status");
                        JSONObject statusjObj = new JSONObject(status);
                        if (statusjObj.getBoolean("success")) {
                            String response = jObj.getString("response");
                            String pages = new JSONObject(response).getString("pages");
                            // The list must be assigned before setUpViewPager, which reads the
                            // field.
                            mRequestPageArrayList = JsonParserHelper.getRequestDetailsPagesList(pages, RequestDetailsActivity.this);
                            setUpViewPager();

                            Log.v("", "");
                        } else {
                            // Shows the server's own message in a dialog with an empty title.
                            String error_message = statusjObj.getString("error_message");
                            DialogsHelper.getAlert(RequestDetailsActivity.this, "", error_message, getString(R.string.ok), "", null, null).show();
                        }
                        break;
                    // Every non-200 code, listed or not, shows the same couldnt_connect alert.
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;
                    default:
                        DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
                        break;

                }

            } catch (Exception ex) {
                // Malformed or unexpected JSON in any layer ends here with the same alert as a
                // failed connection.
                ex.printStackTrace();
                DialogsHelper.getAlert(RequestDetailsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
            }

        }
    }
}
