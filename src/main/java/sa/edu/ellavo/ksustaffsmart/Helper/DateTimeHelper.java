/*
 * Compares calendar dates and converts Umm al-Qura Hijri dates to Gregorian ones. Each comparison
 * builds a SimpleDateFormat, parses both inputs into Date values and compares them. It answers
 * false whenever parsing fails, so unparsable input looks the same as a "no". The conversion
 * splits a month-day-year string, builds an UmmalquraCalendar from it and reads the Gregorian
 * fields through a Joda LocalDate.
 */
package sa.edu.ellavo.ksustaffsmart.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class DateTimeHelper {

    /**
     * Joins the six ints into "year-month-day" text and parses it as yyyy-MM-dd, and equal dates
     * count as true. For example, (2024,3,5) against (2024,3,5) give the same Date, compareTo
     * returns 0 and the result is true.
     */
    public static boolean isGrogrianFirstDateGreaterThanOrequalSecond(int firstYear,int firstMonth,int firstDay, int scondYear,int secondMonth,int secondDay)
    {
        try {
            // The format is lenient by default, so an out-of-range part rolls over instead of
            // failing: year 2023, month 13, day 1 parses as 1 January 2024.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Numeric fields parse without zero padding, so 2024-3-5 gives the same Date as
            // 2024-03-05, at midnight in the default time zone for both dates.
            Date date1 = sdf.parse(firstYear+"-"+firstMonth+"-"+firstDay);
            Date date2 = sdf.parse(scondYear+"-"+secondMonth+"-"+secondDay);
            if ( date1.compareTo(date2)>0 ) {
                return true;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the same way as the method above, but equal dates give false, so only a strictly
     * later first date returns true.
     */
    public static boolean isGrogrianFirstDateGreaterThanSecond(int firstYear,int firstMonth,int firstDay, int scondYear,int secondMonth,int secondDay)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(firstYear+"-"+firstMonth+"-"+firstDay);
            Date date2 = sdf.parse(scondYear+"-"+secondMonth+"-"+secondDay);
            if ( date1.compareTo(date2)>0 ) {
                return true;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return false;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Both strings are parsed with the caller's pattern, which must fit both. A pattern without a
     * time part compares the two dates at midnight. An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException, which is not caught here.
     */
    public static boolean isFirstDateGreaterThanSecond(String StartDate,String endDate,String dateFormat)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date date1 = sdf.parse(StartDate);
            Date date2 = sdf.parse(endDate);
            if ( date1.compareTo(date2)>0 ) {
                return true;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return false;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Like isFirstDateGreaterThanSecond, except that equal dates give true: "05/03/2024" against
     * itself with "dd/MM/yyyy" returns true.
     */
    public static boolean isFirstDateGreaterThanOrEqualSecond(String StartDate,String endDate,String dateFormat)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date date1 = sdf.parse(StartDate);
            Date date2 = sdf.parse(endDate);
            if ( date1.compareTo(date2)>0 ) {
                return true;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * The yyyy-MM-dd version of the overload above. DateFormat.parse reads from the start and may
     * leave trailing text, so "2024-03-05 10:00" parses as 2024-03-05.
     */
    public static boolean isFirstDateGreaterThanOrEqualSecond(String StartDate,String endDate)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(StartDate);
            Date date2 = sdf.parse(endDate);
            if ( date1.compareTo(date2)>0 ) {
                return true;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * True only when both strings parse to the same Date; if either fails to parse the result is
     * false, so two unparsable strings are never reported equal.
     */
    public static boolean isFirstDateQqualSecond(String StartDate,String endDate)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(StartDate);
            Date date2 = sdf.parse(endDate);
            if ( date1.compareTo(date2)>0 ) {
                return false;
            } else if ( date1.compareTo(date2)<0 ) {
                return false;
            } else if ( date1.compareTo(date2)==0 ) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Input and output are month-day-year separated by '-', and the result has no zero padding.
     * Too few parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
     * NumberFormatException, and the calendar rejects an invalid month or day.
     */
    public static String convertHigriDateToGrogrian(String dateHigri) {

        // Example: "9-1-1445" splits into month 9, day 1, year 1445; any parts after the third are
        // ignored.
        String[] dateFieldsArr = dateHigri.split("-");
        int year = Integer.parseInt(dateFieldsArr[2]);
        // The calendar takes months starting at zero, which is why month - 1 is passed below:
        // Hijri month 9 becomes index 8.
        int month = Integer.parseInt(dateFieldsArr[0]);
        int day = Integer.parseInt(dateFieldsArr[1]);
        // The Hijri date is in the Umm al-Qura calendar, as the date picker's; both calendars take
        // the device's zone, so the day cannot shift with it.
        LocalDate todayIso = new LocalDate(new UmmalquraCalendar(year, month - 1, day).getTimeInMillis());
        int gDay = todayIso.getDayOfMonth();
        // LocalDate months start at 1, so no adjustment is needed on the way out.
        int gMonth = todayIso.getMonthOfYear();
        int gYear = todayIso.getYear();

        String grogDate = gMonth + "-" + gDay + "-" + gYear;

        return grogDate;
    }
}
