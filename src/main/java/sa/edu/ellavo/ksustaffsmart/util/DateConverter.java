/*
 * Converts dates between the Umm al-Qura Hijri calendar and the Gregorian calendar by building a
 * calendar object for one side and copying its instant into the other through getTime and setTime.
 * String dates are year/month/day with a slash between fields and a 1-based month. The int
 * parameters and results follow Calendar's 0-based month, except the month that the two-argument
 * toGregorian returns, which is 1-based.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class DateConverter{
    private static String SLASH_SYMBOL = "/";

    /**
     * Splits on the slash, so "1440/9/1" gives ["1440","9","1"]; an input with fewer than three
     * fields makes toGregorian throw ArrayIndexOutOfBoundsException.
     */
    private static String[] getDateFields(String date) {
        return date.split(SLASH_SYMBOL);
    }

    public static String toGregorian(String hijriDate){
        // Hijri date
        String[] hijriDateFields = getDateFields(hijriDate);
        int hYear = Integer.valueOf(hijriDateFields[0]);
        // The string month is 1-based, so 1 is subtracted before it reaches the calendar.
        int hMonth = Integer.valueOf(hijriDateFields[1]) - 1;    // Calendar month starting at 0
        int hDay = Integer.valueOf(hijriDateFields[2]);

        // Hijri Calendar
        Calendar uCla = new UmmalquraCalendar(hYear, hMonth, hDay);

        // Gregorian Calendar
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(uCla.getTime());

        // Gregorian date
        String gYear = "" + gCal.get(gCal.YEAR);
        String gMonth = "" + (gCal.get(gCal.MONTH) + 1);
        String gDay = "" + gCal.get(gCal.DATE);

        // Pads single-digit values so the result is always year/MM/dd, e.g. month 3 and day 5
        // become "03" and "05".
        if(Integer.valueOf(gDay) <= 9){
            gDay = "0" + gDay;
        }

        if(Integer.valueOf(gMonth) <= 9){
            gMonth = "0" + gMonth;
        }

        return gYear + SLASH_SYMBOL + gMonth + SLASH_SYMBOL + gDay;
    }

    /**
     * hMonth goes straight to the calendar, so it is 0-based here. The result is only the year and
     * the 1-based month of the Gregorian date on which that Hijri month's first day falls.
     */
    public static String[] toGregorian(int hYear, int hMonth){
        // Hijri Calendar
        Calendar hijriCalendar = new UmmalquraCalendar(hYear, hMonth, 1);

        // Gregorian Calendar
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(hijriCalendar.getTime());

        // Gregorian date

        String gYear = "" + gregorianCalendar.get(gregorianCalendar.YEAR);
        String gMonth = "" + (gregorianCalendar.get(gregorianCalendar.MONTH) + 1);
        String gDay = "" + gregorianCalendar.get(gregorianCalendar.DATE);
        String[] gDateFields = {gYear, gMonth};
        return gDateFields;
    }

    /**
     * gMonth is 0-based, as GregorianCalendar expects, and the returned array is {year, 0-based
     * month, day} in the Hijri calendar.
     */
    public static int[] toHijri(int gYear, int gMonth, int gDay){
        GregorianCalendar gCal = new GregorianCalendar(gYear, gMonth, gDay);

        Calendar uCal = new UmmalquraCalendar();
        uCal.setTime(gCal.getTime());

        int hYear = uCal.get(uCal.YEAR);
        int hMonth = uCal.get(uCal.MONTH);
        int hDay = uCal.get(uCal.DATE);
        int[] hDateFields = {hYear, hMonth, hDay};
        return hDateFields;
    }

    /**
     * Gives the Gregorian year that holds the first day of the first month of Hijri year hYear. A
     * Hijri year can run into the next Gregorian year, and only this starting year is reported.
     */
    public static int hijriYearToGregorianYear(int hYear){
        // Hijri Calendar
        Calendar uCla = new UmmalquraCalendar(hYear, 0, 1);

        // Gregorian Calendar
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(uCla.getTime());

        int gYear = gCal.get(gCal.YEAR);
        return gYear;
    }
}
