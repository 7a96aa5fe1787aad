/*
 * Shows the actions recorded for one request, which arrives as a serialized extra in the launching
 * intent. On create, if a network is available, GetRequestActions posts the request code and
 * language as JSON on a background thread. Back on the UI thread, it unwraps the nested result
 * and, on success, fills the list; failures show alert dialogs. Tapping a row opens a details
 * dialog under FRAGMENT_TAG. receiveData must run before the task is built, because the task
 * copies mRequest in its constructor.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.Helper.JsonParserHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.RequestActionAdapter;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.DoPost;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.HttpRespones;
import sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper.PostRequest;
import sa.edu.ellavo.ksustaffsmart.data.Action;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.ActionDetailsDialog;

public class RequestActionsActivity extends BaseActivity implements RequestActionAdapter.OnClickRequestActionDetailsListner{
	Request mRequest;
	/**
	 * Assigned only after a successful response, so it stays null otherwise.
	 */
	ArrayList<Action> mActionsList;
	ActionDetailsDialog mActionDetailsDialog;
	RequestActionAdapter mRequestActionAdapter;
	LinearLayout btnRequests_back,LyNoActions;
	ListView lvRequestActions;
    /**
     * Tag used both to show the details dialog and to find a previous one for removal.
     */
    private final static String FRAGMENT_TAG = "actionDeatailss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_actions);
		setUpKSUActionBar(getString(R.string.request_action_list));
		initViews();
		receiveData();
		if (isNetworkAvailable()){
			GetRequestActions GetRequestActions= new GetRequestActions(mRequest);
			GetRequestActions.execute();
		}
		else
			noInternetMsg();
	}

	private void initViews() {
		LyNoActions=(LinearLayout)findViewById(R.id.LyNoActions);
		lvRequestActions=(ListView)findViewById(R.id.lvRequestActions);
		btnRequests_back= (LinearLayout) findViewById(R.id.btnRequests_back);	
		btnRequests_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void receiveData() {
		// If the intent carries no extras, getExtras returns null and this line throws.
		mRequest=(Request)getIntent().getExtras().getSerializable("requestObjKey");
	}
	private void fillRequestActionsList() {
		
		// With an empty list nothing changes, so the no-actions layout keeps whatever visibility
		// the layout file gives it.
		if(mActionsList.size()>0){
			LyNoActions.setVisibility(View.GONE);
			lvRequestActions.setVisibility(View.VISIBLE);
			// The activity passes itself as the listener, so row taps come back to
			// onClickItemRequestActionDetails.
			mRequestActionAdapter=new RequestActionAdapter(this, mActionsList, this);
			lvRequestActions.setAdapter(mRequestActionAdapter);
		}

	}

	@Override
	public void onClickItemRequestActionDetails(Action actionItem) {
		
		 // Finds any fragment already shown under FRAGMENT_TAG and queues its removal on this
		 // transaction.
		 FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		 Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
         
         if (prev != null) {
             fragmentTransaction.remove(prev);
         }
         
		//show actionDetails
		if (mActionDetailsDialog != null) {
			// An existing dialog is replaced only when it is not visible; while it is visible,
			// tapping another row does nothing.
			if (!mActionDetailsDialog.isVisible()){
				mActionDetailsDialog.dismiss();
				mActionDetailsDialog = ActionDetailsDialog.newInstance(actionItem);
				mActionDetailsDialog.show(getSupportFragmentManager(), FRAGMENT_TAG);
			}
				
		}else{
			// On the first tap no dialog exists yet, so one is created and shown directly.
			mActionDetailsDialog = ActionDetailsDialog.newInstance(actionItem);
			mActionDetailsDialog.show(getSupportFragmentManager(), FRAGMENT_TAG);
		}
		Log.v("", "");	
	}
	
    /**
     * The network POST runs in doInBackground off the main thread, while onPreExecute and
     * onPostExecute run on the UI thread and bracket it with the progress bar.
     */
    public class GetRequestActions extends AsyncTask<String, Integer, HttpRespones> {
    	
    	/**
    	 * This task's own copy of the request, which shadows the activity field; the String params
    	 * passed to execute are ignored.
    	 */
    	Request mRequest;
		public GetRequestActions(Request mRequest) {
			this.mRequest=mRequest;
		}

    	@Override
	    protected void onPreExecute()
	    {
	        super.onPreExecute();
	        startProgress();
	    }
    	
    	@Override
    	protected HttpRespones doInBackground(String... params) {
    		
    		HttpRespones respones = null;
    		try {
    			JSONObject object=new JSONObject();
    			JSONObject objectBody=new JSONObject();
    			objectBody.put("requestCode", mRequest.requestCode);
    			// lang is "0" for Arabic, which maps to "ar"; any other value sends "en".
    			objectBody.put("language", lang.equals("0")? "ar":"en");
    			// The body has the shape {"input":{"requestCode":...,"language":...}}.
    			object.put("input", objectBody);
    			Log.v("requestActionBody", object.toString());
    			PostRequest request= new PostRequest();
    			request.setUrl("https://mobileapi.university.example/SuiteMobile/Services/Requests.svc/GetRequestActions");
    			request.setObject(object);

    			// Any exception while building or posting is turned into a synthetic 500 response
    			// with result "Error", so onPostExecute shows the error alert for it.
    			respones=new DoPost().DoPost(request,false,"NoToken");
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    			respones=new HttpRespones("Error", HttpURLConnection.HTTP_INTERNAL_ERROR);
    		}
    		return respones;
    	
    	}

    	@Override
    	protected void onPostExecute(final HttpRespones respones) {

    		stopProgress();
    		try{

    			Log.v("GetRequestActions", respones.result);

    			// 400, 401, 403, 500 and any other non-200 code all show the same generic error
    			// alert. If building that alert throws, the server-problem alert is shown instead.
    			switch(respones.responseCode){

    			case HttpURLConnection.HTTP_OK:

    				JSONObject jObj=new JSONObject(respones.result);
    				// The result and status are read as strings and parsed again. This works
    				// whether the server sends them as nested objects or as JSON text inside a
    				// string.
    				String requestActionResult=jObj.getString("GetRequestActionsResult");
    				JSONObject requestActionObj=new JSONObject(requestActionResult);
    				String status = requestActionObj.getString("status");
    				JSONObject statusjObj=new JSONObject(status);
    				boolean success= statusjObj.getBoolean("success");
    				
        			if (success) {
						mActionsList=JsonParserHelper.getRequestActionsList(RequestActionsActivity.this, requestActionObj.getString("response"));
						fillRequestActionsList();
					} else{
						// On failure, the server's error_message is toasted and a generic error
						// alert is shown as well.
						String  error_message=statusjObj.getString("error_message");
						Toast.makeText(RequestActionsActivity.this, error_message, Toast.LENGTH_LONG).show();
						DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
					}
        			
        			break;

        		case 400:
        			try{
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
        			}catch (Exception e){
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.str_server_problem),getString(R.string.ok),"",null,null).show();
        			}
        			break;

        		case HttpURLConnection.HTTP_UNAUTHORIZED:
        			try{
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
        			}catch (Exception e){
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.str_server_problem),getString(R.string.ok),"",null,null).show();
        			}
        			break;

        		case HttpURLConnection.HTTP_FORBIDDEN:
        			try{
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
        			}catch (Exception e){
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.str_server_problem),getString(R.string.ok),"",null,null).show();
        			}
        			break;

        		case HttpURLConnection.HTTP_INTERNAL_ERROR:
        			try{
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
        			}catch (Exception e){
        				DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.str_server_problem),getString(R.string.ok),"",null,null).show();
        			}
        			break;

        		default:
        			DialogsHelper.getAlert(RequestActionsActivity.this, "",getString(R.string.error),getString(R.string.ok),"",null,null).show();
        			break;

        		}
    		
    		}catch(Exception e){
    			// A missing key, a bad JSON body or any other exception above ends here with a
    			// could-not-connect alert.
    			e.printStackTrace();
    			DialogsHelper.getAlert(RequestActionsActivity.this, getString(R.string.error), getString(R.string.couldnt_connect), getString(R.string.ok), "", null, null).show();
    		}

        }

    }

}
