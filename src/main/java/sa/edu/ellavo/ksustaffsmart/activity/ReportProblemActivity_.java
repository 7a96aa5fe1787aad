/*
 * Collects a name, email, phone and message from a form and checks each field on the device. If
 * every field passes and a network is available, it sends them as query parameters in a GET
 * request and shows a toast with the server's reply. Tapping send starts the progress bar. Each
 * branch that ends without sending stops it, and the response and error callbacks stop it once the
 * request finishes. The trimmed values are stored in fields by validateDataFormat and read by
 * sendParser, so validation must run before the request is built.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;
import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;
import sa.edu.ellavo.ksustaffsmart.view.KButton;
import sa.edu.ellavo.ksustaffsmart.view.KEditText;

public class ReportProblemActivity_ extends BaseActivity {

	KButton send;
	/**
	 * Trimmed copies of the inputs, written by validateDataFormat and read later when sendParser
	 * builds the query string.
	 */
	String Name, Message, Email, Phone;
	KEditText name, email, phone, message;
	SmoothProgressBar mGoogleNow;
	ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_problem_);
		
		setUpKSUActionBar(getString(R.string.MailTitleText));
		initView();
	
        // Progress starts before validation so that it also covers the network call;
        // validateDataFormat stops it on every branch that does not send.
        send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startProgress();
				validateDataFormat();
			}
		});
        
    	addTextChangeListener(name);
        addTextChangeListener(email);
        addTextChangeListener(phone);
        addTextChangeListener(message);
        
	}
	
    private void addTextChangeListener(final KEditText et){
    	et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The error is cleared only while the field holds text; clearing the field leaves
				// no error shown until the next send.
				if (et.getText().length() > 0){
					et.setError(null);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

    }
    
	private void validateDataFormat() {
		
		Name = name.getText().toString().trim();
		Email = email.getText().toString().trim();
		Phone = phone.getText().toString().trim();
		Message = message.getText().toString().trim();

		boolean isEverythingValid = true;
		// The && chain short-circuits in the order email, name, phone, message, so only the first
		// failing field gets an error; for example, a bad email leaves the other three unchecked
		// and unmarked.
		isEverythingValid = validateEmail(Email) && validateName(Name) && validatePhone(Phone) && validateMessage(Message);
		
		if (isEverythingValid){
		
			if (isNetworkAvailable())
				sendParser();
			else {
				stopProgress();
				noInternetMsg();
			}
			
		}else{
			stopProgress();
		}
	                            
	}
	
	private void sendParser() {
		
		// Scrolls the form back to its top 500 ms later, posted on the scroll view's queue instead
		// of running at once.
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		}, 500);
		
		String url = "https://mobileapi.university.example/MobileAppData.svc/"
				+ "SendEmailMobileApp";

		// Language flag for the server: 0 when the app is set to Arabic, 1 otherwise.
		int lang = 1;
		
		if (KSUSharedPref.isArabic(this) == true) lang = 0;
		
		String empNo = KSUSharedPref.getEmployeeNumber(this);

		// User-typed values go through Uri.encode so characters such as & or spaces cannot split
		// the query; the employee number and language are appended unencoded.
		String query = "?" + "Name=" + Uri.encode(Name) + "&" + "mobileNo=" + Uri.encode(Phone) + "&"
				+ "SenderEmail=" + Uri.encode(Email) + "&" + "MessageText=" + Uri.encode(Message) + "&"
				+ "EmpNo=" + empNo + "&" + "SKey="
				+ "YOUR_SKEY_HERE" + "&" + "Language"
				+ "=" + lang;


		url = ServerUrl.server(url + query);

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					
					// Progress is stopped first so that it ends even if the JSON below is missing
					// a key.
					stopProgress();
					
					JSONObject SendEmailMobileAppResult = response.getJSONObject("SendEmailMobileAppResult");
					
					String OperationStatus = SendEmailMobileAppResult.getString("OperationStatus");
					String Message = SendEmailMobileAppResult.getString("Message");
					
					// OperationStatus arrives as a string; a value of 1 shows the server's own
					// message, and any other number shows "failed".
					int operationSt = Integer.parseInt(OperationStatus);

					
					if (operationSt == 1) {
						fireToast(Message);
						
					} else {
					    fireToast("failed");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}// onResponse

		}, new Response.ErrorListener() {
			// On a network or HTTP error, only the progress bar is stopped and no message is
			// shown.
			@Override
			public void onErrorResponse(VolleyError error) {
				
				stopProgress();
			}
		});

		// Add your Requests to the RequestQueue to execute
		Volley.newRequestQueue(this).add(jsObjRequest);

	}
	

	private boolean validateMessage(String st) {
		
		boolean validated = true;
		
		// Requires at least two characters after trimming, so an empty or one-character message
		// fails.
		if (st.length() <= 1){
			message.setError(getResources().getString(R.string.messageMandatoryMsg));
			validated = false;
		}
		
		return validated;
	}
	
	private boolean validatePhone(String st) {
		
		boolean validated = false;
		
		// Needs more than 9 characters (for example, 10 digits passes this check), then rejects
		// any of the listed punctuation marks, a space or the letter N; other letters are not
		// rejected. Both failures show the same error.
		if (st.length() > 9){
			
			if (st.contains("(") || st.contains(")") || st.contains("*") || st.contains("|") || st.contains(".") || st.contains(",") 
	    		|| st.contains("N") || st.contains(";") || st.contains(" ") || st.contains("#") || st.contains("-") || st.contains("/")){
				
				phone.setError(getResources().getString(R.string.mobileNotValidMsg));
				
			}else{

				validated = true;

			}
			
		}else{
			
			phone.setError(getResources().getString(R.string.mobileNotValidMsg));
			
		}
		
		return validated;
	}

	private boolean validateName(String st) {
		
		boolean validated = true;
		
		// Same rule as the message: at least two characters after trimming.
		if (st.length() <= 1){
			name.setError(getResources().getString(R.string.NameMandatoryMsg));
			validated = false;
		}
		
		return validated;
	}
	
	private boolean validateEmail(String st) {
		
		String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
		boolean validated = false;
		
		if ( st.matches(emailPattern) ) {
			validated = true;
		} else {
			email.setError("Ex: email@ex.com");
		}
		
		return validated;
	}

	private void initView() {
		send = (KButton) findViewById(R.id.report_problem_send_btn);
		name = (KEditText) findViewById(R.id.report_problem_name_tv);
		email = (KEditText) findViewById(R.id.report_problem_email_tv);
		phone = (KEditText) findViewById(R.id.report_problem_phone_tv);
		message = (KEditText) findViewById(R.id.report_problem_message_tv);
		mGoogleNow = (SmoothProgressBar) findViewById(R.id.zabady);
		scrollView = (ScrollView) findViewById(R.id.scroll_report_problem);
		
		// The bar is set up and then put straight into its stopped state until send is tapped.
		setupProgress();
		stopProgress();
	}

	private void fireToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
}
