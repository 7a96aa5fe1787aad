package sa.edu.ellavo.ksustaffsmart;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import sa.edu.ellavo.ksustaffsmart.activity.SplashActivity;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.KSUStaffService;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.CrucialInfo;
import sa.edu.ellavo.ksustaffsmart.data.DashboardTail;
import sa.edu.ellavo.ksustaffsmart.data.RequestProcedureDetails;
import sa.edu.ellavo.ksustaffsmart.util.DateConverter;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

/**
 * Holds what the screens share for the life of the process: the web service client, the signed-in
 * employee's crucial info, the dashboard tails and the app language. Calendar arrays are
 * {year, zero-based month, day}.
 */
public class StaffApplication extends Application {

    /**
     * Never null: it starts empty, so screens opened before a login (a guest's documents inquiry)
     * read null fields rather than a null object. LoginActivity fills it.
     */
    public CrucialInfo mEmployeeCrucialInfo = new CrucialInfo();

    public int mBackStackCounter = 0;

    public StandardResponse<RequestProcedureDetails> mRequestProcedureDetailsList;

    public int currentHijriYear;

    private KSUStaffService mKsuStaffService;

    private DashboardTail mDashboardTail = new DashboardTail();

    @Override
    public void onCreate() {
        super.onCreate();
        mKsuStaffService = new KSUStaffService();
        // The stored language wins over the device's; nothing stored means English, as for the
        // "lang" that BaseActivity sends.
        setCurrentLang(KSUSharedPref.isArabic(this) ? "ar" : "en");
        currentHijriYear = getUmmalquraCurrentCalendar()[0];
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change (e.g. rotation) resets the resources to the device locale.
        setCurrentLang(KSUSharedPref.isArabic(this) ? "ar" : "en");
    }

    public KSUStaffService getMkKsuStaffService() {
        return mKsuStaffService;
    }

    public CrucialInfo getEmployeeCrucialInfo() {
        return mEmployeeCrucialInfo;
    }

    public DashboardTail getDashboardTail() {
        return mDashboardTail;
    }

    /**
     * lang is "ar" or "en".
     */
    public void setCurrentLang(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * 0 when the resources are in Arabic, 1 otherwise (the app's language codes).
     */
    public int getCurrentLocalLang() {
        return getResources().getConfiguration().locale.getLanguage().equals("ar") ? 0 : 1;
    }

    /**
     * Schedules the splash screen in a new task, so the app starts again in the language just
     * chosen. Callers finish their screen (and some end the process) right after.
     */
    public void restartTheApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
    }

    public int[] getGregorianCurrentCalendar() {
        Calendar today = Calendar.getInstance();
        return new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)};
    }

    public int[] getUmmalquraCurrentCalendar() {
        int[] today = getGregorianCurrentCalendar();
        return DateConverter.toHijri(today[0], today[1], today[2]);
    }

    public int getCurrentHijriYear() {
        return currentHijriYear;
    }

    /**
     * One-based (1 = Muharram), as the salary service takes it.
     */
    public int getCurrentHijriMonth() {
        return getUmmalquraCurrentCalendar()[1] + 1;
    }

    /**
     * month is zero-based.
     */
    public int getHijriMonthDaysNumber(int year, int month) {
        return UmmalquraCalendar.lengthOfMonth(year, month);
    }

    /**
     * month is zero-based.
     */
    public int getGregorianMonthDaysNumber(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
