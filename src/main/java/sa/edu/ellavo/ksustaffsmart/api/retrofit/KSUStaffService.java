/*
 * Wraps the app's remote calls on top of Retrofit 1. Each public request method builds a
 * RestAdapter and creates a proxy for one of the two nested interfaces. It then packs its
 * arguments, together with the shared service key, into a query map or a JSON body object and
 * fires an asynchronous call. When the callback runs, the result is wrapped in a matching event
 * object and posted on the shared Otto bus from BusProvider, so screens learn of outcomes by
 * subscribing to event types, not from return values. One adapter field is shared and rebuilt by
 * every request, so each method must initialize the right adapter immediately before creating its
 * proxy.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Produce;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ActivationCodeBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ChangePasswordBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationAddBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationEditBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationServicesBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationsListBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DelegationsUsersListBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ForgotPasswordBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.LoginBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PermissionsBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonArrayBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PortalJsonObjectBody;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.TarArchive;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.BooksEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ChangePasswordEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ClaimListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ContactsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.CustodyEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationAddEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationEditEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationServicesListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsDeletionEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DelegationsUsersListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DeleteNotificationsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DocsInquiryCodesEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.DocsInquiryEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ForgetPasswordEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ForgotPasswordVerificationEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.GetDeawanDocumentEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ITSupportEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.LoginEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.NotificationsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PassportLoadedEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PaymentsListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.PermissionsEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SalaryInfoEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ScheduleEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.SendClaimEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.UserProfileEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.VacationBalanceEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.VehiclesListEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.BooksResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ChangePasswordResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ClaimListResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ContactsResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.CustodyResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationAddResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationEditResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationServicesListResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsDeletionResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsListResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DelegationsUsersListResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DeleteNotificationsResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DocsInquiryCodesResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DocsInquiryResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ForgotPasswordResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ForgotPasswordVerificationResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.GetDeawanDocumentResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ITSupportResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.LoginResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.NotificationsResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PassportInfoResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PaymentsResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.PermissionResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SalaryInfoResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ScheduleResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SendClaimResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SendGCMessageResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.UpdateDeviceTokenResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.UserProfileResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.VacationBalanceResult;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.VehiclesResult;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;
import sa.edu.ellavo.ksustaffsmart.util.ServerUrl;

/**
 * No request method returns data to its caller; every outcome leaves through the bus. All request
 * methods rebuild their adapter, so an instance carries no request state beyond the last adapter
 * built, and separate instances behave alike.
 */
public class KSUStaffService {

    public static final String ADD_DELEGATION_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Delegations.svc/AddDelegation";

    public static final String EDIT_DELEGATION_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Delegations.svc/EditDelegation";

    public static final String GET_REQUEST_ACTIONS_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Requests.svc/GetRequestActions";

    public static final String GET_REQUEST_DETAILS_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Requests.svc/GetRequestDetails";

    public static final String GET_REQUEST_LIST_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Requests.svc/GetRequestList";

    public static final String UPDATE_LANGUGE_URL = "https://mobileapi.campus.example/SuiteMobile/Services/Users.svc/UpdateLanguage";

    /**
     * Built from the runtime class name, so a subclass would log under its own name; every Log
     * call in the callbacks uses this tag.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Shared by both interfaces. initializeKSUAdapter and initializePortalAdapter overwrite it on
     * each request, so it always holds the adapter for whichever endpoint was built most recently.
     * Request methods depend on building it and then creating their proxy back to back.
     */
    private RestAdapter mRestAdapter;

    /**
     * Base endpoint for every KSU_API call. The relative paths in that interface's annotations are
     * appended to it after it passes through ServerUrl.server.
     */
    private static final String PRODUCTION_URL = "https://mobileapi.campus.example/MobileAppData.svc";

    /**
     * Base endpoint for Portal_API. Its annotation paths begin with a service segment such as
     * /Users.svc or /Delegations.svc, so this base stops one folder above those services.
     */
    private static final String PORTAL_URL ="https://mobileapi.campus.example/SuiteMobile/Services";

    /**
     * Sent as the SKey value in every KSU_API query map, and passed into the login, password and
     * verification body objects. Changing it affects every non-portal request at once.
     */
    private final String dumKey = "YOUR_SERVICE_KEY";

    /**
     * Sent unchanged as DeviceType by the token, notification list and push message calls, so all
     * of them report the same device kind to the server.
     */
    private final String DEVICE_TYPE = "1";

    private final String tmpKey = "YOUR_TMP_KEY";


    /**
     * Posts the employee number, service key, language and verification code as a JSON body to
     * ForgetPasswordVerification. The parsed result becomes a ForgotPasswordVerificationEvent; any
     * Retrofit failure becomes a FailureEvent instead.
     */
    public void verifyForgotPassword(String emp_nom, String lang, String verificationCode) {

        // Must run before getKSURestAdapterInstance. That getter returns any existing adapter,
        // which could still point at PORTAL_URL from an earlier portal call.
        initializeKSUAdapter();

        // The proxy comes from the adapter just built, so the call made below goes to
        // PRODUCTION_URL.
        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        // The constructor order is employee number, key, language, then code. ChangePasswordBody
        // differs and takes the key last, so the two cannot be swapped blindly.
        ActivationCodeBody activationCodeBody = new ActivationCodeBody(emp_nom,dumKey,lang,verificationCode);

        Callback<ForgotPasswordVerificationResult> callback = new Callback<ForgotPasswordVerificationResult>() {
            @Override
            public void success(ForgotPasswordVerificationResult forgotPasswordVerificationResult, Response response) {
                Log.e(TAG, "VerifyPassword" + response.getUrl());
                BusProvider.getInstance().post(
                        produceForgetPasswordVerificationEvent(forgotPasswordVerificationResult));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "VerifyForgotPassword" + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        // Returns immediately. Retrofit runs the POST on its own executor and later calls success
        // or failure, on the Android main thread by default, so bus posts from the callbacks
        // happen there.
        restService.VerifyForgotPassword(activationCodeBody, callback);
    }

    /**
     * Fetches the employee's vehicle list with a GET whose query holds EmployeeNumber, Language
     * and SKey. A parsed response is posted as a VehiclesListEvent; no URL is logged on either
     * path here.
     */
    public void getVehiclesList(String emp_nom, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        // Keys must match the server's parameter names exactly. Retrofit appends each entry as
        // name=value, URL-encoded, and HashMap gives no fixed parameter order in the URL.
        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", emp_nom);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        Callback<VehiclesResult> callback = new Callback<VehiclesResult>() {
            @Override
            public void success(VehiclesResult vehiclesResult, Response response) {

                BusProvider.getInstance().post(
                        produceVehiclesEvent(vehiclesResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        restService.GetVehiclesList(queryString, callback);

    }


    /**
     * Submits a claim description through a GET to SendClaim and posts a SendClaimEvent, or a
     * FailureEvent on error.
     */
    public void sendClaim(String nom, String lang, String claimDetails) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", nom);
        queryString.put("Language", lang);
        // The free text goes into the query string, so Retrofit URL-encodes it. Spaces,
        // punctuation and non-Latin letters arrive percent-encoded in the URL.
        queryString.put("ClaimDescription", claimDetails);
        queryString.put("SKey", dumKey);

        Callback<SendClaimResult> callback = new Callback<SendClaimResult>() {
            @Override
            public void success(SendClaimResult sendClaimResult, Response response) {

                Log.e(TAG, "Send Claim" + response.getUrl());

                BusProvider.getInstance().post(
                        produceSendClaimEvent(sendClaimResult));
                // By the time either callback runs, the request URL has already been built from
                // this map. Clearing it only empties the local map and has no effect on the call
                // that was sent.
                queryString.clear();
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                queryString.clear();

            }
        };

        restService.SendClaim(queryString,callback);
    }


    /**
     * Creates an IT support ticket. Requester, language, key, subject, description and fixed
     * priority and urgency all travel in the query string of a POST to AddITSupportRequest. The
     * result is posted as an ITSupportEvent.
     */
    public void sendITSupportRequest(String username, String lang, String subject, String description) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("Requester", username);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        queryString.put("Subject" , subject);
        queryString.put("Description" , description);

        // Every ticket from this method carries these two fixed values. The method signature
        // offers no way for callers to change them.
        queryString.put("Priority" ,"Medium");
        queryString.put("Urgency" , "high");

        Callback<ITSupportResult> callback = new Callback<ITSupportResult>() {
            @Override
            public void success(ITSupportResult itSupportResult, Response response) {
                BusProvider.getInstance().post(
                        produceITSupportEvent(itSupportResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        // OkHttp sends no POST without a body: an empty one goes with the query.
        restService.SendItSupportRequest(queryString, new TypedString(""), callback);
    }

    /**
     * Uploads an archive as the raw POST body to GETAddITSupportRequest, with the same query
     * fields as sendITSupportRequest. It declares a local adapter that shadows the field, so the
     * shared mRestAdapter seen by other methods is left as it was. Results still go out as
     * ITSupportEvent or FailureEvent.
     */
    public void reportProblem(String username, String lang, String subject, String description, TarArchive inputStream) {

        // Built per call with its own endpoint passed through ServerUrl.server, plus the same
        // OkHttp timeouts and BASIC logging as the shared adapters.
        RestAdapter mRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(getOkClient()))
                .setEndpoint(ServerUrl.server("https://203.0.113.10:1234/Service1.svc/"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        KSU_API restService = mRestAdapter
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("Requester", username);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        queryString.put("Subject" , subject);
        queryString.put("Description" , description);

        queryString.put("Priority" ,"Medium");
        queryString.put("Urgency" , "high");

        Callback<ITSupportResult> callback = new Callback<ITSupportResult>() {
            @Override
            public void success(ITSupportResult itSupportResult, Response response) {
                BusProvider.getInstance().post(
                        produceITSupportEvent(itSupportResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        // TarArchive is passed where ReportProblem expects a TypedInput, so its own mime type,
        // length and stream define the body sent. The interface method additionally declares a
        // text/plain Content-Type header.
        restService.ReportProblem(queryString, inputStream, callback);
    }

    /**
     * Same request and query as reportProblem, but the body is a TypedFile. The file's own mime
     * type and length describe the upload, and no fixed Content-Type header is declared on this
     * interface method.
     */
    public void reportProblem_2(String username, String lang, String subject, String description, TypedFile file) {

        RestAdapter mRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(getOkClient()))
                .setEndpoint(ServerUrl.server("https://203.0.113.10:1234/Service1.svc/"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        KSU_API restService = mRestAdapter
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("Requester", username);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        queryString.put("Subject" , subject);
        queryString.put("Description" , description);

        queryString.put("Priority" ,"Medium");
        queryString.put("Urgency" , "high");

        Callback<ITSupportResult> callback = new Callback<ITSupportResult>() {
            @Override
            public void success(ITSupportResult itSupportResult, Response response) {
                BusProvider.getInstance().post(
                        produceITSupportEvent(itSupportResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        restService.ReportProblem_2(queryString, file, callback);
    }

    /**
     * Posts username, key and language as a JSON ForgotPasswordBody to ForgetPassword. The
     * response is posted as a ForgetPasswordEvent; errors are posted as a FailureEvent.
     */
    public void forgotPassword(String username, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        ForgotPasswordBody forgotPasswordBody = new ForgotPasswordBody(username, dumKey, lang);

        Callback<ForgotPasswordResult> callback = new Callback<ForgotPasswordResult>() {
            @Override
            public void success(ForgotPasswordResult forgotPasswordResult, Response response) {
                BusProvider.getInstance().post(
                        produceForgetPasswordEvent(forgotPasswordResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        restService.ForgotPassword(forgotPasswordBody, callback);

    }


    /**
     * Sends old and new passwords inside a JSON ChangePasswordBody to ChangePassword. The result
     * is posted as a ChangePasswordEvent, and a FailureEvent is posted otherwise.
     */
    public void changePassword(String username, String lang, String oldPassword, String newPassword) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<ChangePasswordResult> callback = new Callback<ChangePasswordResult>() {
            @Override
            public void success(ChangePasswordResult changePasswordResult, Response response) {
                Log.e(TAG, "Change Password" + response.getUrl());
                BusProvider.getInstance().post(
                        produceChangePasswordEvent(changePasswordResult));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Callback error " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        // The body is built inline in the order username, language, old password, new password,
        // key. Mixing up the two password arguments would still compile, since all five are
        // Strings.
        restService.ChangePassword(new ChangePasswordBody(username,lang,oldPassword,newPassword,dumKey), callback);

    }

    /**
     * Loads the employee's claims from GetClaimsList and posts them as a ClaimListEvent. Both
     * callbacks empty the local query map after posting.
     */
    public void getClaimList(String emp_nom, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", emp_nom);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        Callback<ClaimListResult> callback = new Callback<ClaimListResult>() {
            @Override
            public void success(ClaimListResult claimListResult, Response response) {
                Log.e(TAG, "Payments" + response.getUrl());
                BusProvider.getInstance().post(
                        produceClaimListEvent(claimListResult));
                queryString.clear();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Callback error " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                queryString.clear();

            }
        };

        restService.GetClaimList(queryString, callback);


    }

    /**
     * Loads items held by the employee from EmployeeCustody and posts a CustodyEvent. It shares
     * the query layout of the claim and vacation calls: EmployeeNumber, Language, SKey.
     */
    public void getEmployeeCustody(String emp_nom, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", emp_nom);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        Callback<CustodyResult> custodyResultCallback = new Callback<CustodyResult>() {
            @Override
            public void success(CustodyResult custodyResult, Response response) {
                Log.e(TAG, "CustodyResult" + response.getUrl());

                BusProvider.getInstance().post(
                        produceCustodyEvent(custodyResult));
                queryString.clear();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Callback error " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                queryString.clear();

            }
        };

        restService.GetEmployeeCustody(queryString, custodyResultCallback);
    }

    /**
     * Requests GetVacationBalance for one employee and posts a VacationBalanceEvent. As in the
     * claim methods, clearing the map afterwards has no effect on the request already sent.
     */
    public void getVacationBalance(String empNom, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", empNom);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        Callback<VacationBalanceResult> vacationBalanceResultCallback = new Callback<VacationBalanceResult>() {
            @Override
            public void success(VacationBalanceResult vacationBalanceResult, Response response) {
                Log.e(TAG, "Vacation Result" + response.getUrl());
                BusProvider.getInstance().post(
                        produceVacationBalanceEvent(vacationBalanceResult));
                queryString.clear();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Callback error " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                queryString.clear();

            }
        };

        restService.GetVacationBalance(queryString, vacationBalanceResultCallback);
    }

    /**
     * Calls the EmployeeAllowancesInfo path for the given year and posts the parsed PaymentsResult
     * as a PaymentsListEvent.
     */
    public void getPaymentsList(String empNom, String lang, int year) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        final Map<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", empNom);
        // The int goes through String.valueOf with no range check or padding, so a value of 5 is
        // sent as Year=5 and a negative value as it is.
        queryString.put("Year", String.valueOf(year));
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        Callback<PaymentsResult> callback = new Callback<PaymentsResult>() {
            @Override
            public void success(PaymentsResult paymentsResult, Response response) {

                Log.e(TAG, "Payment List" + response.getUrl());

                BusProvider.getInstance().post(
                        producePaymentsEvent(paymentsResult));

            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG, "Payment List " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };

        restService.GetEmployeePaymentList(queryString, callback);


    }

    /**
     * The callback is created before the query map. The order is irrelevant because nothing is
     * sent until the final call.
     */
    public void getUserProfile(String un, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<UserProfileResult> callback = new Callback<UserProfileResult>() {
            @Override
            public void success(UserProfileResult userProfileResult, Response response) {
                Log.e(TAG, "Profile Result" + response.getUrl());

                BusProvider.getInstance().post(
                        produceUserProfileEvent(userProfileResult));
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", un);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        restService.GetUserProfile(queryString, callback);

    }

    /**
     * Same query as getUserProfile, sent to GetEmployeeCoursesSchedule. The result is posted as a
     * ScheduleEvent.
     */
    public void getEmployeeCoursesSchedule(String un, String lang) {
        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<ScheduleResult> callback = new Callback<ScheduleResult>() {
            @Override
            public void success(ScheduleResult scheduleResult, Response response) {
                Log.e(TAG, "Profile Result" + response.getUrl());

                BusProvider.getInstance().post(
                        produceEmployeeCourseScheduleEvent(scheduleResult));
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", un);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        restService.GetEmployeeCoursesSchedule(queryString, callback);
    }

    /**
     * Requests salary details for one month of one year from EmployeeSalaryInfo and posts a
     * SalaryInfoEvent.
     */
    public void getSalaryInfo(String empNom, String lang, int month, int year) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<SalaryInfoResult> callback = new Callback<SalaryInfoResult>() {
            @Override
            public void success(SalaryInfoResult salaryInfoResult, Response response) {

                Log.e(TAG, "Salary Information " + response.getUrl());
                BusProvider.getInstance().post(
                        produceSalaryInfoEvent(salaryInfoResult));

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Salary Information " + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", empNom);
        // String.valueOf adds no zero padding, so month 3 is sent as Month=3, not 03. Both numbers
        // reach the server exactly as the caller passed them.
        queryString.put("Month", String.valueOf(month));
        queryString.put("Year", String.valueOf(year));
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        restService.GetEmployeeSalaryInfo(queryString, callback);

    }

    /**
     * Registers the device token with the server. Success is only logged and posts no event, so no
     * screen hears about it. A failure still posts a FailureEvent, which every FailureEvent
     * subscriber receives, whatever screen it belongs to.
     */
    public void updateDeviceToken(String empNom, String lang , String tokenId) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<UpdateDeviceTokenResult> callback = new Callback<UpdateDeviceTokenResult>() {
            @Override
            public void success(UpdateDeviceTokenResult updateDeviceTokenResult, Response response) {

                // Reads result.OperationStatus directly, so the parsed response must contain a
                // non-null result object for this log line to run.
                Log.e(TAG , "Update Device Token " + updateDeviceTokenResult.result.OperationStatus);
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", empNom);
        queryString.put("Language", lang);
        queryString.put("DeviceType", DEVICE_TYPE);
        queryString.put("DeviceTokenId", tokenId);
        queryString.put("SKey", dumKey);

        restService.UpdateDeviceToken(queryString, callback);
    }

    /**
     * Removes the device token using the same query fields as updateDeviceToken and the same
     * result type. Success is only logged; failures reach the bus as FailureEvent.
     */
    public void deleteDeviceToken(String empNom, String lang, String tokenId){

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<UpdateDeviceTokenResult> callback = new Callback<UpdateDeviceTokenResult>() {
            @Override
            public void success(UpdateDeviceTokenResult updateDeviceTokenResult, Response response) {

                Log.e(TAG , "Delete Device Token Success");
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", empNom);
        queryString.put("DeviceTokenId", tokenId);
        queryString.put("Language", lang);
        queryString.put("DeviceType", DEVICE_TYPE);
        queryString.put("SKey", dumKey);

        restService.DeleteDeviceToken(queryString, callback);

    }

    /**
     * Posts username, password, key and language as a JSON LoginBody to LoginQS. Any parsed 2xx
     * response becomes a LoginEvent, so what the server says about the credentials must be read
     * from the result inside that event.
     */
    public void loginQS(String username, String password, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<LoginResult> callback = new Callback<LoginResult>() {
            @Override
            public void success(LoginResult loginResult, Response response) {
                BusProvider.getInstance().post(
                        produceLoginEvent(loginResult));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Callback error" + error.getUrl());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        final LoginBody loginBody = new LoginBody(username, password, dumKey, lang);

        restService.LoginQS(loginBody, callback);

    }

    /**
     * Sends only Language and SKey, with no employee identifier, and posts the ContactsResult as a
     * ContactsEvent.
     */
    public void getContactsList(String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<ContactsResult> callback = new Callback<ContactsResult>() {
            @Override
            public void success(ContactsResult contactsResult, Response response) {
                BusProvider.getInstance().post(
                        produceContactsEvent(contactsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();

        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);


        restService.GetContactList(queryString, callback);
    }

    /**
     * The employee number goes under RequesterId, not EmployeeNumber, and the path is
     * GetStudentBooksData. The result is posted as a BooksEvent.
     */
    public void getBooksList(String empNom, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<BooksResult> callback = new Callback<BooksResult>() {
            @Override
            public void success(BooksResult booksResult, Response response) {
                BusProvider.getInstance().post(
                        produceBooksEvent(booksResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();

        queryString.put("Language", lang);
        queryString.put("RequesterId", empNom);
        queryString.put("SKey", dumKey);


        restService.GetBooksList(queryString, callback);

    }

    /**
     * Fetches passport details for the employee number and posts them as a PassportLoadedEvent.
     */
    public void getPassportInfo(String un, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<PassportInfoResult> callback = new Callback<PassportInfoResult>() {
            @Override
            public void success(PassportInfoResult passportInfoResult, Response response) {
                Log.e(TAG, "PassportInfo Result" + response.getUrl());

                BusProvider.getInstance().post(
                        producePassportInfoEvent(passportInfoResult));
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", un);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        restService.GetPassportInfo(queryString, callback);
    }

    /**
     * Looks up a document status by the given sequence number, sent as SeqNumberWithUnitCode, and
     * posts a GetDeawanDocumentEvent.
     */
    public void getDeawanDocumentStatus(String sqNumber, String lang) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance().create(
                KSU_API.class);

        Callback<GetDeawanDocumentResult> callback = new Callback<GetDeawanDocumentResult>() {
            @Override
            public void success(GetDeawanDocumentResult getDeawanDocumentResult, Response response) {
                Log.e(TAG, "PassportInfo Result" + response.getUrl());

                BusProvider.getInstance().post(
                        produceDeawanDocumentEvent(getDeawanDocumentResult));
            }

            @Override
            public void failure(RetrofitError error) {

                BusProvider.getInstance().post(
                        produceFailureEvent(error));

            }
        };
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("SeqNumberWithUnitCode", sqNumber);
        queryString.put("Language", lang);
        queryString.put("SKey", dumKey);

        restService.GetDeawanDocumentStatus(queryString, callback);

    }

    /**
     * Sends EmployeeNumber, SKey and DeviceType but no Language. The push history is posted as a
     * NotificationsEvent.
     */
    public void getNotificationsList(String empNom) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<NotificationsResult> callback = new Callback<NotificationsResult>() {
            @Override
            public void success(NotificationsResult notificationsResult, Response response) {

                // The result's toString goes to the info log on every success, before the event is
                // posted.
                Log.i(TAG, notificationsResult.toString());
                BusProvider.getInstance().post(
                        produceNotificationsEvent(notificationsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                Log.e(TAG, "Notification List error ");
            }
        };

        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", empNom);
        queryString.put("SKey", dumKey);
        queryString.put("DeviceType", DEVICE_TYPE);

        restService.GetNotificationsList(queryString, callback);

    }

    /**
     * Deletes the employee's push history through a GET with only EmployeeNumber and SKey, then
     * posts a DeleteNotificationsEvent.
     */
    public void deleteNotificationsList(String empNom) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<DeleteNotificationsResult> callback = new Callback<DeleteNotificationsResult>() {
            @Override
            public void success(DeleteNotificationsResult deleteResult, Response response) {
                Log.i(TAG, deleteResult.toString());
                BusProvider.getInstance().post(
                        produceDeleteNotificationsEvent(deleteResult));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
                LogUtils.fireLog("e", "FAILURE", "Delete Notifications Error");
            }
        };

        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("EmployeeNumber", empNom);
        queryString.put("SKey", dumKey);

        restService.DeletePushNotificationHistory(queryString, callback);

    }

    /**
     * Sends MessageText and the employee number to SendPushNotification. Success only logs the
     * isNotificationSent flag and posts nothing; failure logs a status or message and posts a
     * FailureEvent.
     */
    public void sendGCMessage(String empNom, String message) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<SendGCMessageResult> callback = new Callback<SendGCMessageResult>() {
            @Override
            public void success(SendGCMessageResult sendGCMessageResult, Response response) {
                // Reads result.isNotificationSent directly, so the parsed response must carry a
                // non-null result object.
                Log.e(TAG, "success send gcm message " + sendGCMessageResult.result.isNotificationSent);
            }

            @Override
            public void failure(RetrofitError error) {
                // network errors carry no response
                Log.e(TAG, "send gcm message" + (error.getResponse() != null ? String.valueOf(error.getResponse().getStatus()) : error.getMessage()));
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String ,String> queryString = new HashMap<>();

        queryString.put("EmployeeNumber", empNom);
        queryString.put("MessageText" ,message);
        queryString.put("DeviceType" , DEVICE_TYPE);
        queryString.put("SKey", dumKey);

        restService.SendGCMessage(queryString,callback);
    }

    /**
     * Queries document status by number and year through GetMadarDocumentStatusWithCode. Both
     * document lookups post a DocsInquiryEvent, so a subscriber cannot tell from the event type
     * which lookup answered.
     */
    public void getTransactions(String logBookEntryNumber, String logBookYear, String language) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<DocsInquiryResult> callback = new Callback<DocsInquiryResult>() {
            @Override
            public void success(DocsInquiryResult transactionsResult, Response response) {
                // Concatenating with an empty string turns a null result into the text null rather
                // than throwing inside the logging call.
                LogUtils.fireLog("v", "Success DocsInquiry Response" , "" + transactionsResult);
                BusProvider.getInstance().post(
                        produceTransactionsEvent(transactionsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.fireLog("e", "Error DocsInquiry" , error.getMessage());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("DocNumber",logBookEntryNumber);
        queryString.put("DocYear",logBookYear);
        queryString.put("Language",language);
        queryString.put("SKey",dumKey);

        restService.GetTransactions(queryString, callback);

    }

    /**
     * Looks a document up by number, date and code. The date string is forwarded untouched, so its
     * format is whatever the caller supplies.
     */
    public void getTransactionsWithDate(String docNumber , String docDate , String docCode , String language) {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<DocsInquiryResult> callback = new Callback<DocsInquiryResult>() {
            @Override
            public void success(DocsInquiryResult transactionsResult, Response response) {
                LogUtils.fireLog("v", "Success DocsInquiry Response" , "" + transactionsResult);
                BusProvider.getInstance().post(
                        produceTransactionsEvent(transactionsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.fireLog("e", "Error DocsInquiry" , error.getMessage());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("DocNumber", docNumber );
        queryString.put("DocDate", docDate);
        queryString.put("DocCode", docCode);
        queryString.put("Language",language);
        queryString.put("SKey",dumKey);

        restService.GetTransactionsWithDate(queryString,callback);
    }

    /**
     * Fetches the list of document units, sending only the key, and posts a DocsInquiryCodesEvent.
     */
    public void getTransactionsUnits() {

        initializeKSUAdapter();

        KSU_API restService = getKSURestAdapterInstance()
                .create(KSU_API.class);

        Callback<DocsInquiryCodesResult> callback = new Callback<DocsInquiryCodesResult>() {
            @Override
            public void success(DocsInquiryCodesResult transactionsResult, Response response) {
                LogUtils.fireLog("v", "Success DocsInquiry Documents Codes Response" , "" + transactionsResult);
                BusProvider.getInstance().post(
                        produceTransactionsUnitsEvent(transactionsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.fireLog("e", "Error DocsInquiry" , error.getMessage());
                BusProvider.getInstance().post(
                        produceFailureEvent(error));
            }
        };

        HashMap<String, String> queryString = new HashMap<>();
        queryString.put("SKey",dumKey);

        restService.GetExternalDocumentUnit(queryString, callback);
    }


    /**
     * Switches the shared adapter to PORTAL_URL, wraps a PermissionsBody in PortalJsonObjectBody
     * and posts it to Users.svc/GetPermissionList. The result is posted as a PermissionsEvent.
     */
    public void getPermissions(String userName , String lan) {


        // Portal methods must call this rather than initializeKSUAdapter.
        // getPortalRestAdapterInstance returns any existing adapter without checking which
        // endpoint it was built for.
        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<PermissionResult> permissionsCallback = new Callback<PermissionResult>() {
            @Override
            public void success(PermissionResult result, Response response)  {
                BusProvider.getInstance().post(producePermissionsEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Callback error" + error.getUrl());
                BusProvider.getInstance().post(produceFailureEvent(error));
            }
        };

        PortalJsonObjectBody permissionsBody = new PortalJsonObjectBody(new PermissionsBody(userName, lan));

        restPortalService.retrofitGetPermission(permissionsBody,permissionsCallback);

    }

    /**
     * Lists the delegations the user made, with delegationId and direction passed into
     * DelegationsListBody. A failure posts a DelegationsEvent holding an empty
     * DelegationsListResult instead of a FailureEvent. Delegation screens therefore always receive
     * a DelegationsEvent and must treat an empty result as the error case.
     */
    public void getDelegations(String userName, long delegationId , String direction, String lan) {


        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationsListResult> cb = new Callback<DelegationsListResult>() {
            @Override
            public void success(DelegationsListResult result, Response response)  {
                Log.v(TAG , "Delegation Response" + result);
                BusProvider.getInstance().post(produceDelegationsEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(new DelegationsEvent(new DelegationsListResult()));
            }
        };

        PortalJsonObjectBody delegationsBody = new PortalJsonObjectBody(new DelegationsListBody(userName,delegationId,direction,lan ));

        Log.v(TAG , "Permissions Body " + delegationsBody.toString());

        restPortalService.retrofitDelegationsList(delegationsBody,cb);

    }

    /**
     * Searches portal users with the filter text and posts a DelegationsUsersListEvent. Unlike
     * getDelegations, failures here post a FailureEvent.
     */
    public void getDelegationsUsersList(String filter, String lan) {


        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationsUsersListResult> cb = new Callback<DelegationsUsersListResult>() {
            @Override
            public void success(DelegationsUsersListResult result, Response response)  {
                Log.v(TAG , " Delegation List Users Response" + result);
                BusProvider.getInstance().post(produceDelegationsUsersListEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(produceFailureEvent(error));
            }
        };

        PortalJsonObjectBody delegationsBody = new PortalJsonObjectBody(new DelegationsUsersListBody(filter, lan));

        Log.v(TAG , " Body"  + delegationsBody.toString());

        restPortalService.retrofitDelegationsUsersList(delegationsBody,cb);

    }

    /**
     * Passes forceGet into DelegationServicesBody along with the user name. As with
     * getDelegations, a failure posts an event carrying an empty DelegationServicesListResult, not
     * a FailureEvent.
     */
    public void getDelegationServicesList(String userName, boolean forceGet) {


        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationServicesListResult> cb = new Callback<DelegationServicesListResult>() {
            @Override
            public void success(DelegationServicesListResult result, Response response)  {
                Log.v(TAG , " Delegation List Services Response" + result);
                BusProvider.getInstance().post(produceDelegationServicesListEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(new DelegationServicesListEvent(new DelegationServicesListResult()));
            }
        };

        PortalJsonObjectBody delegationsBody = new PortalJsonObjectBody(new DelegationServicesBody(userName, forceGet));

        Log.v(TAG , " Body"  + delegationsBody.toString());

        restPortalService.retrofitDelegationServicesList(delegationsBody,cb);

    }

    /**
     * Sends all delegation fields as strings inside DelegationAddBody; dates go in exactly as the
     * caller formatted them. The result is posted as a DelegationAddEvent.
     */
    public void addDelegation(String lang , String requesterUserName , String actorUserName , String startDate , String endDate , String serviceCode , String requestCode) {


        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationAddResult> cb = new Callback<DelegationAddResult>() {
            @Override
            public void success(DelegationAddResult result, Response response)  {
                Log.v(TAG , " Delegation Add Response" + result);
                BusProvider.getInstance().post(produceDelegationAddEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(produceFailureEvent(error));
            }
        };

        PortalJsonObjectBody delegationsBody = new PortalJsonObjectBody(new DelegationAddBody(lang,requesterUserName,actorUserName,startDate,endDate,serviceCode,requestCode));

        Log.v(TAG , " Body"  + delegationsBody.toString());

        restPortalService.retrofitDelegationAdd(delegationsBody,cb);

    }

    /**
     * Same fields as addDelegation plus the delegation ID and a status flag, posted to
     * Delegations.svc/EditDelegation. The result is posted as a DelegationEditEvent.
     */
    public void editDelegation(String lang,int delegationID , String requesterUserName , String actorUserName , String startDate , String endDate , String serviceCode , String requestCode , boolean status) {


        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationEditResult> cb = new Callback<DelegationEditResult>() {
            @Override
            public void success(DelegationEditResult result, Response response)  {
                Log.v(TAG , " Delegation Edit Response" + result);
                BusProvider.getInstance().post(produceDelegationEditEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(produceFailureEvent(error));
            }
        };

        PortalJsonObjectBody delegationsBody = new PortalJsonObjectBody(new DelegationEditBody(lang,delegationID,requesterUserName,actorUserName,startDate,endDate,serviceCode,requestCode,status));

        Log.v(TAG , " Body"  + delegationsBody.toString());

        restPortalService.retrofitDelegationEdit(delegationsBody,cb);
    }

    /**
     * Sends the IDs as a JSON array body through PortalJsonArrayBody. No length check is made, so
     * an empty array still produces a request.
     */
    public void deleteDelegations(long[] delegationIds) {

        initializePortalAdapter();

        Portal_API restPortalService = getPortalRestAdapterInstance().create(Portal_API.class);

        Callback<DelegationsDeletionResult> cb = new Callback<DelegationsDeletionResult>() {
            @Override
            public void success(DelegationsDeletionResult result, Response response)  {
                Log.v(TAG , "Delegation Response" + result);
                BusProvider.getInstance().post(produceDelegationsDeletionEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG,"Delegation Callback error" + error.getUrl());
                BusProvider.getInstance().post(produceFailureEvent(error));
            }
        };

        PortalJsonArrayBody delegationsDeleteBody = new PortalJsonArrayBody(delegationIds);
        Log.v(TAG , "Permissions Body " + delegationsDeleteBody.toString());

        restPortalService.retrofitDelegationsDeletion(delegationsDeleteBody,cb);

    }

    /**
     * In Retrofit 1, network errors, non-2xx responses and body conversion errors all reach
     * failure. Subscribers to this event should therefore inspect the error's kind and response
     * before reacting.
     */
    @Produce
    public FailureEvent produceFailureEvent(RetrofitError retrofitError) {

        return new FailureEvent(retrofitError);
    }

    /**
     * Like the other annotated builders here, it is called directly from a callback, and its
     * return value is what gets posted to the bus.
     */
    @Produce
    public VacationBalanceEvent produceVacationBalanceEvent(VacationBalanceResult result) {
        return new VacationBalanceEvent(result);
    }

    @Produce
    public ITSupportEvent produceITSupportEvent(ITSupportResult result) {
        return new ITSupportEvent(result);
    }

    @Produce
    public CustodyEvent produceCustodyEvent(CustodyResult result) {
        return new CustodyEvent(result);
    }

    @Produce
    public SendClaimEvent produceSendClaimEvent(SendClaimResult result) {
        return new SendClaimEvent(result);

    }

    @Produce
    public ChangePasswordEvent produceChangePasswordEvent(ChangePasswordResult result) {
        return new ChangePasswordEvent(result);

    }

    @Produce
    public ForgetPasswordEvent produceForgetPasswordEvent(ForgotPasswordResult result){
        return new ForgetPasswordEvent(result);
    }

    @Produce
    public ForgotPasswordVerificationEvent produceForgetPasswordVerificationEvent(ForgotPasswordVerificationResult result){
        return new ForgotPasswordVerificationEvent(result);
    }

    @Produce
    public ClaimListEvent produceClaimListEvent(ClaimListResult result) {
        return new ClaimListEvent(result);
    }

    @Produce
    public VehiclesListEvent produceVehiclesEvent(VehiclesResult result) {
        return new VehiclesListEvent(result);
    }

    @Produce
    public LoginEvent produceLoginEvent(LoginResult result) {
        return new LoginEvent(result);
    }

    @Produce
    public ContactsEvent produceContactsEvent(ContactsResult result) {
        return new ContactsEvent(result);
    }

    @Produce
    public BooksEvent produceBooksEvent(BooksResult result) {
        return new BooksEvent(result);
    }

    @Produce
    public NotificationsEvent produceNotificationsEvent(NotificationsResult result) {
        return new NotificationsEvent(result);
    }

    @Produce
    public DeleteNotificationsEvent produceDeleteNotificationsEvent(DeleteNotificationsResult deleteResult) {
        return new DeleteNotificationsEvent(deleteResult);
    }

    /**
     * Private, unlike most of its neighbours; it is reached only from the callback in
     * getUserProfile.
     */
    @Produce
    private UserProfileEvent produceUserProfileEvent(UserProfileResult result) {
        return new UserProfileEvent(result);
    }

    /**
     * Private and used only by getEmployeeCoursesSchedule's callback. It turns the schedule result
     * into a ScheduleEvent.
     */
    @Produce
    private ScheduleEvent produceEmployeeCourseScheduleEvent(ScheduleResult result) {
        return new ScheduleEvent(result);
    }

    @Produce
    public SalaryInfoEvent produceSalaryInfoEvent(SalaryInfoResult result) {
        return new SalaryInfoEvent(result);
    }

    @Produce
    public PaymentsListEvent producePaymentsEvent(PaymentsResult result) {
        return new PaymentsListEvent(result);
    }

    @Produce
    public PassportLoadedEvent producePassportInfoEvent(PassportInfoResult result){
        return new PassportLoadedEvent(result);
    }

    @Produce
    public GetDeawanDocumentEvent produceDeawanDocumentEvent(GetDeawanDocumentResult result) {
        return new GetDeawanDocumentEvent(result);
    }

    @Produce
    public DocsInquiryEvent produceTransactionsEvent(DocsInquiryResult result) {
        return new DocsInquiryEvent(result);
    }

    @Produce
    public DocsInquiryCodesEvent produceTransactionsUnitsEvent(DocsInquiryCodesResult result){
        return new DocsInquiryCodesEvent(result);
    }

    public PermissionsEvent producePermissionsEvent(PermissionResult result) {
        return new PermissionsEvent(result);
    }

    public DelegationsEvent produceDelegationsEvent(DelegationsListResult result) {
        return new DelegationsEvent(result);
    }

    public DelegationsUsersListEvent produceDelegationsUsersListEvent(DelegationsUsersListResult result) {
        return new DelegationsUsersListEvent(result);
    }

    public DelegationsDeletionEvent produceDelegationsDeletionEvent(DelegationsDeletionResult result) {
        return new DelegationsDeletionEvent(result);
    }

    public DelegationServicesListEvent produceDelegationServicesListEvent(DelegationServicesListResult result) {
        return new DelegationServicesListEvent(result);
    }

    public DelegationAddEvent produceDelegationAddEvent(DelegationAddResult result) {
       return new DelegationAddEvent(result);
    }

    public DelegationEditEvent produceDelegationEditEvent(DelegationEditResult result) {
       return new DelegationEditEvent(result);
    }

    /**
     * Builds a new adapter on every call, with a new OkHttp client from getOkClient, and stores it
     * in the shared field. Nothing is reused between requests.
     */
    private void initializeKSUAdapter() {

        // BASIC keeps request bodies (passwords) out of the log
        mRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(getOkClient()))
                .setEndpoint(ServerUrl.server(PRODUCTION_URL))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Same construction as initializeKSUAdapter but aimed at PORTAL_URL. Any portal request
     * therefore leaves the shared field pointing at the portal.
     */
    private void initializePortalAdapter() {

        mRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(getOkClient()))
                .setEndpoint(ServerUrl.server(PORTAL_URL))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Returns the shared adapter whenever one exists, whatever endpoint it was built for. Only a
     * null field triggers building the KSU adapter. Every KSU method in this class initializes
     * first, so from them the adapter returned is always the one just built.
     */
    public RestAdapter getKSURestAdapterInstance() {
        if (mRestAdapter != null) {
            return mRestAdapter;
        } else {
            initializeKSUAdapter();
            return mRestAdapter;
        }
    }

    /**
     * Mirror of getKSURestAdapterInstance for the portal. The non-null branch does not check the
     * endpoint, which is why portal methods call initializePortalAdapter first.
     */
    public RestAdapter getPortalRestAdapterInstance() {

        if (mRestAdapter != null) {
            return mRestAdapter;
        } else {
            initializePortalAdapter();
            return mRestAdapter;
        }
    }

    /**
     * Sets two minutes for connecting and two minutes per read, while writes keep OkHttp's
     * default. A slow server can hold a request well past two minutes in total before failure
     * runs.
     */
    private OkHttpClient getOkClient() {
        OkHttpClient ok = new OkHttpClient();

        ok.setConnectTimeout(2, TimeUnit.MINUTES);
        ok.setReadTimeout(2, TimeUnit.MINUTES);

        return ok;
    }

    public interface KSU_API {

        @GET("/EmployeeCustody")
        void GetEmployeeCustody(@QueryMap Map<String, String> queryString, Callback<CustodyResult> callback);

        @GET("/GetVacationBalance")
        void GetVacationBalance(@QueryMap Map<String, String> queryString, Callback<VacationBalanceResult> callback);


        /**
         * Password data travels in the JSON body of a POST, not in the query string.
         */
        @POST("/ChangePassword")
        void ChangePassword(@Body ChangePasswordBody body,
                            Callback<ChangePasswordResult> callback);

        @GET("/SendClaim")
        void SendClaim(@QueryMap Map<String, String> queryString, Callback<SendClaimResult> callback);

        @GET("/GetClaimsList")
        void GetClaimList(@QueryMap Map<String, String> queryString, Callback<ClaimListResult> callback);

        @GET("/GetVehicleList")
        void GetVehiclesList(@QueryMap Map<String, String> queryString, Callback<VehiclesResult> callback);

        @POST("/LoginQS")
        void LoginQS(@Body LoginBody loginBody, Callback<LoginResult> callResultCallback);

        @GET("/GetContactList")
        void GetContactList(@QueryMap Map<String, String> queryString, Callback<ContactsResult> callResultCallback);

        @GET("/GetStudentBooksData")
        void GetBooksList(@QueryMap Map<String, String> queryString, Callback<BooksResult> callResultCallback);

        @GET("/GetPushNotificationHistory")
        void GetNotificationsList(@QueryMap Map<String, String> queryString, Callback<NotificationsResult> callResultCallback);

        @GET("/DeletePushNotificationHistory")
        void DeletePushNotificationHistory(@QueryMap Map<String, String> queryString, Callback<DeleteNotificationsResult> callResultCallback);

        @GET("/UserProfile")
        void GetUserProfile(@QueryMap Map<String, String> queryString, Callback<UserProfileResult> callback);

        @GET("/GetEmployeeCoursesSchedule")
        void GetEmployeeCoursesSchedule(@QueryMap Map<String, String> queryString, Callback<ScheduleResult> callback);

        @GET("/EmployeeSalaryInfo")
        void GetEmployeeSalaryInfo(@QueryMap Map<String, String> queryString, Callback<SalaryInfoResult> callback);

        /**
         * Serves getPaymentsList; the path name differs from the method name, so search by path
         * when tracing server behaviour.
         */
        @GET("/EmployeeAllowancesInfo")
        void GetEmployeePaymentList(@QueryMap Map<String, String> queryString, Callback<PaymentsResult> callback);

        @GET("/UpdateDeviceToken")
        void UpdateDeviceToken(@QueryMap Map<String, String> queryString, Callback<UpdateDeviceTokenResult> callback);

        @GET("/DeleteDeviceToken")
        void DeleteDeviceToken(@QueryMap Map<String, String> queryString, Callback<UpdateDeviceTokenResult> callback);

        @GET("/GetPassportInfo")
        void GetPassportInfo(@QueryMap Map<String, String> queryString, Callback<PassportInfoResult> callback);

        @GET("/GetDeawanDocumentStatus")
        void GetDeawanDocumentStatus(@QueryMap Map<String, String> queryString, Callback<GetDeawanDocumentResult> callback);

        @GET("/GetMadarDocumentStatusWithCode")
        void GetTransactions(@QueryMap Map<String , String> queryString , Callback<DocsInquiryResult> callback);

        @GET("/GetMadarDocumentStatusWithDate")
        void GetTransactionsWithDate(@QueryMap Map<String , String> queryString , Callback<DocsInquiryResult> callback);

        @GET("/GetExternalDocumentUnit")
        void GetExternalDocumentUnit(@QueryMap Map <String , String> queryString , Callback<DocsInquiryCodesResult> callback);

        @POST("/ForgetPassword")
        void ForgotPassword(@Body ForgotPasswordBody forgotPasswordBody , Callback<ForgotPasswordResult> callback);

        @POST("/ForgetPasswordVerification")
        void VerifyForgotPassword(@Body ActivationCodeBody activationCodeBody, Callback<ForgotPasswordVerificationResult> callback);

        @GET("/SendPushNotification")
        void SendGCMessage(@QueryMap Map <String ,String> queryString,Callback<SendGCMessageResult> callback);

        /**
         * Carries both a query map and a body. TypedString sends its text as UTF-8 plain text, so
         * the empty string the caller passes yields a zero-length body.
         */
        @POST("/AddITSupportRequest")
        void SendItSupportRequest(@QueryMap Map <String ,String> queryString, @Body TypedString body, Callback<ITSupportResult> callback);

        /**
         * The fixed header applies only to this method; ReportProblem_2 shares the path but
         * declares no header.
         */
        @Headers({"Content-Type: text/plain"})
        @POST("/GETAddITSupportRequest")
        void ReportProblem(@QueryMap Map <String ,String> queryString , @Body TypedInput taInput , Callback<ITSupportResult> callback);

        @POST("/GETAddITSupportRequest")
        void ReportProblem_2(@QueryMap Map <String ,String> queryString , @Body TypedFile taInput , Callback<ITSupportResult> callback);


    }

    /**
     * Paths resolve against PORTAL_URL. Every call is a POST whose JSON body is a
     * PortalJsonObjectBody wrapper, except deletion, which uses PortalJsonArrayBody.
     */
    public interface Portal_API {


        @POST("/Services.svc/GetServiceList")
        void retrofitDelegationServicesList(@Body PortalJsonObjectBody body,Callback<DelegationServicesListResult> callback);

        @POST("/Users.svc/GetPermissionList")
        void retrofitGetPermission(@Body PortalJsonObjectBody body,Callback<PermissionResult> callback);

        @POST("/Delegations.svc/GetDelegationListIMade")
        void retrofitDelegationsList(@Body PortalJsonObjectBody body,Callback<DelegationsListResult> callback);

        @POST("/Users.svc/GetUsersList")
        void retrofitDelegationsUsersList(@Body PortalJsonObjectBody body,Callback<DelegationsUsersListResult> callback);

        /**
         * The only portal method taking the array wrapper; its body is the list of IDs built in
         * deleteDelegations.
         */
        @POST("/Delegations.svc/DeleteDelegation")
        void retrofitDelegationsDeletion(@Body PortalJsonArrayBody body,Callback<DelegationsDeletionResult> callback);

        @POST("/Delegations.svc/AddDelegation")
        void retrofitDelegationAdd(@Body PortalJsonObjectBody body,Callback<DelegationAddResult> callback);

        @POST("/Delegations.svc/EditDelegation")
        void retrofitDelegationEdit(@Body PortalJsonObjectBody body,Callback<DelegationEditResult> callback);

    }

}
