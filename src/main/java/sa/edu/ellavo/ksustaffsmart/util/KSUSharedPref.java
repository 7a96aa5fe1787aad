/*
 * Static accessors for one app-wide SharedPreferences file, named by R.string.pref_file_name and
 * kept in a static field after first use. Each setting has a key constant, a getter that supplies
 * the default, and a setter. Setters that return boolean use commit() and report whether the write
 * succeeded, while void setters use apply() and write in the background. Employee number, user
 * name and password go through EncUtil.encrypt before storing and EncUtil.decrypt after reading,
 * and empty values skip both steps. A list is stored as a size entry plus one string entry per
 * index.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;

public class KSUSharedPref {

    /**
     * Created from the first non-null context passed to getPrefs; later contexts reuse this same
     * instance.
     */
    private static SharedPreferences ksuPref;

    /**
     * Always throws, so the class is used only through its static members.
     */
    public KSUSharedPref() throws StaticCallException {
        throw new StaticCallException("You must use static methods!");
    }

    /**
     * Returns null for a null context. Every accessor below dereferences the result directly, so a
     * null context ends in a NullPointerException.
     */
    public static SharedPreferences getPrefs(Context mContext) {
        if (mContext == null)
            return null;

        if (ksuPref == null) {
            ksuPref = mContext.getSharedPreferences(mContext.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        }
        return ksuPref;
    }

    public static final String LANGUAGE_KEY = "pref_currentLanguage";

    /**
     * Returns 0 when the stored language is "ar" (any case) and 1 otherwise, including when
     * nothing is stored, since the default is "".
     */
    public static int getLanguage(Context context) {
        return getPrefs(context).getString(LANGUAGE_KEY, "").equalsIgnoreCase("ar") ? 0 : 1;
    }

    public static boolean isArabic(Context context) {
        return getPrefs(context).getString(LANGUAGE_KEY, "").equalsIgnoreCase("ar");
    }

    public static boolean updateLanguage(Context context, String lang) {
        return getPrefs(context).edit().putString(LANGUAGE_KEY, lang).commit();
    }

    public static final String IS_TEACHER_KEY = "pref_is_teacher";

    /**
     * Uses apply(), so nothing reports whether the write succeeded; isTeacher returns 0 when the
     * flag was never set.
     */
    public static void setIsTeacher(Context context, int teacherFlag) {
        getPrefs(context).edit().putInt(IS_TEACHER_KEY, teacherFlag).apply();
    }

    public static int isTeacher(Context context) {
        return getPrefs(context).getInt(IS_TEACHER_KEY, 0);
    }

    public static void removeIsTeacherPref(Context context) {
        getPrefs(context).edit().remove(IS_TEACHER_KEY).apply();
    }

    public static final String PREF_SHOULD_ANIMATE_TAILS = "pref_should_animate";

    /**
     * Defaults to true when the value was never stored.
     */
    public static boolean shouldDashboardTailsAnimate(Context context) {
        return getPrefs(context).getBoolean(PREF_SHOULD_ANIMATE_TAILS, true);
    }

    public static boolean setShouldDashboardTailsAnimate(Context context, boolean shouldAnimate) {
        return getPrefs(context).edit().putBoolean(PREF_SHOULD_ANIMATE_TAILS, shouldAnimate).commit();
    }

    /**
     * Reads PREF_NOTIFICATION, the same key that shouldNotify and updateNotificationPref use, so
     * these methods share one value.
     */
    public static boolean shouldSendNotifications(Context context) {
        return getPrefs(context).getBoolean(PREF_NOTIFICATION, true);
    }

    public static boolean setshouldSendNotifications(Context context, boolean shouldSend) {
        return getPrefs(context).edit().putBoolean(PREF_NOTIFICATION, shouldSend).commit();
    }

    public static final String PREF_IS_NAME_ENCRYPTED = "pref_is_name_correct";

    public static final String VEHICLES_COUNT_KEY = "pref_vehicles_count_KEY";

    /**
     * Returns -1 when no count has been stored.
     */
    public static int getVEHICLESCount(Context context) {
        return getPrefs(context).getInt(VEHICLES_COUNT_KEY, -1);
    }

    public static boolean setVEHICLESCount(Context context, int count) {
        return getPrefs(context).edit().putInt(VEHICLES_COUNT_KEY, count).commit();
    }

    /**
     * The value differs from IS_TEACHER_KEY ("pref_is_teacher"), so the two keys do not share an
     * entry.
     */
    public static final String CUSTYODY_COUNT_KEY = "pref_is_teacher_key";

    public static final String EMP_START_WORK_YEAR_KEY = "pref_emp_start_year_key";

    /**
     * Returns -1 when no start year has been stored.
     */
    public static int getEmployeeStartWorkYear(Context context){
        return getPrefs(context).getInt(EMP_START_WORK_YEAR_KEY, -1);
    }

    public static boolean setEmployeeStartWorkYear(Context context, int startYear){
        return getPrefs(context).edit().putInt(EMP_START_WORK_YEAR_KEY, startYear).commit();
    }

    public static final String PREF_DEVICE_HAS_FINGERPRINT="pref_fingerprint_availability";
    public static void setFingerPrintAvailability(Context mContext,boolean isAvailable){
        getPrefs(mContext).edit().putBoolean(PREF_DEVICE_HAS_FINGERPRINT,isAvailable).apply();
    }
    /**
     * Defaults to false until setFingerPrintAvailability stores a value.
     */
    public static boolean isFingerPrintAvailable(Context mContext){
        return getPrefs(mContext).getBoolean(PREF_DEVICE_HAS_FINGERPRINT,false);
    }

    public static final String PREF_FINGERPRINT_USED="pref_fingerprint_uselability";
    public static void setFingerPrintUselability(Context mContext,boolean isAvailable){
        getPrefs(mContext).edit().putBoolean(PREF_FINGERPRINT_USED,isAvailable).apply();
    }
    public static boolean isFingerPrintUsed(Context mContext){
        return getPrefs(mContext).getBoolean(PREF_FINGERPRINT_USED,false);
    }

    /**
     * Writes all entries in one edit. E.g. ["x","y"] with listKey "k" and item key "it" stores
     * k=2, it0="x", it1="y". Entries left from an earlier, longer list are not removed, but the
     * stored size keeps them from being read.
     */
    public static void saveListToSP(Context mContext, ArrayList<String> list, String listKey, String listItemKey) {
        SharedPreferences.Editor mEditor = getPrefs(mContext).edit();
        mEditor.putInt(listKey , list.size());
        for(int i = 0; i < list.size() ; i++) {
            mEditor.putString(listItemKey + i, list.get(i));
        }
        mEditor.apply();
    }

    /**
     * Returns null, not an empty list, when the size is 0 or missing. An index whose entry is
     * missing comes back as a null element.
     */
    public static ArrayList<String> retrieveListFromSP(Context mContext, String listKey, String listItemKey) {
        ArrayList<String> list = null;
        int listSize=getPrefs(mContext).getInt(listKey, 0);
        if(listSize > 0) {
            list = new ArrayList<String>();
            for(int i = 0; i < listSize; i++) {
                list.add(getPrefs(mContext).getString(listItemKey + i, null));
            }
        }
        return list;
    }

    public static final String EMP_NOM_KEY = "pref_emp_nom_key";

    public static boolean setEmployeeNumber(Context context, String encryptedNom) {
        // Only non-empty input is encrypted; passing null to putString removes the key, and "" is
        // stored as is.
        String value = !TextUtils.isEmpty(encryptedNom) ? EncUtil.encrypt(encryptedNom, context) : encryptedNom;
        return getPrefs(context).edit().putString(EMP_NOM_KEY, value).commit();
    }

    public static String getEmployeeNumber(Context context) {
        // The default "" is returned without a decrypt call, so a missing entry reads as an empty
        // string.
        String base64Name = getPrefs(context).getString(EMP_NOM_KEY, "");
        if (!TextUtils.isEmpty(base64Name)) {
            base64Name = EncUtil.decrypt(base64Name, context);
        }
        return base64Name;
    }

    public static final String PREF_EMP_USER_NAME = "pref_emp_username";

    public static boolean setEmployeeUserName(Context context, String employeeName) {
        String value = !TextUtils.isEmpty(employeeName) ? EncUtil.encrypt(employeeName, context) : employeeName;
        return getPrefs(context).edit().putString(PREF_EMP_USER_NAME, value).commit();
    }

    public static String getEmployeeUserName(Context context) {
        String base64Name = getPrefs(context).getString(PREF_EMP_USER_NAME, "");
        if (!TextUtils.isEmpty(base64Name)) {
            base64Name = EncUtil.decrypt(base64Name, context);
        }
        return base64Name;
    }

    public static final String PREF_EMP_PASSWORD = "pref_emp_password";

    /**
     * Same pattern as the user name: empty input is stored without encryption, and reads decrypt
     * only non-empty values.
     */
    public static boolean setEmployeePSW(Context context, String psw) {
        String value = !TextUtils.isEmpty(psw) ? EncUtil.encrypt(psw, context) : psw;
        return getPrefs(context).edit().putString(PREF_EMP_PASSWORD, value).commit();
    }

    public static String getEmployeePSW(Context context) {
        String psw = getPrefs(context).getString(PREF_EMP_PASSWORD, "");
        if (!TextUtils.isEmpty(psw)) {
            psw = EncUtil.decrypt(psw, context);
        }
        return psw;
    }

    public static final String PREF_FIRST_INSTALL = "pref_isFirstInstall";
    public static final String PREF_NOTIFICATION = "pref_shouldBeNotified";
    public static final String PREF_MAGIC_KEY = "pref_magic_key";
    public static final String PREF_IS_ENCRYPTED = "pref_is_correct";
    public static final String PREF_SERVICE_CASHING = "pref_service_cashing";
    public static final String PREF_SHOULD_VERSION = "pref_version";
    public static final String CONNECTION_STATUS = "pref_isConnected";


    /**
     * Stores false under PREF_FIRST_INSTALL; no getter in this class reads that key.
     */
    public static boolean updateIsFirstTimeInstalled(Context context) {
        return getPrefs(context).edit().putBoolean(PREF_FIRST_INSTALL, false).commit();
    }

    public static boolean updateNotificationPref(Context context, boolean shouldBeNotified) {
        return getPrefs(context).edit().putBoolean(PREF_NOTIFICATION, shouldBeNotified).commit();
    }

    public static boolean shouldNotify(Context context) {
        return getPrefs(context).getBoolean(PREF_NOTIFICATION, true);
    }

    /**
     * SharedPreferences keeps only a weak reference to the listener, so the caller must hold it
     * for callbacks to keep arriving.
     */
    public static void registerOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = getPrefs(context);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = getPrefs(context);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";


    /**
     * Stores the registration ID and the app version in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    public static void storeRegistrationId(Context context, String regId, int appVersion) {
        // The registration ID and the app version are written in one edit, so they are saved
        // together, with apply() running in the background.
        final SharedPreferences prefs = getPrefs(context);
        Log.i("SharedPrefMgr", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Returns "" when no ID has been stored.
     */
    public static String getRegisterationId(Context context) {
        return getPrefs(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Returns -1 when storeRegistrationId has never run.
     */
    public static int getAppVersion(Context context) {
        return getPrefs(context).getInt(PROPERTY_APP_VERSION, -1);
    }
}
