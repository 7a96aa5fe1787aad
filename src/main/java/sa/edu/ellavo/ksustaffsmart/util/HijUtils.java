/*
 * Works out today's date in the arithmetic Islamic calendar with plain arithmetic and no calendar
 * library. kuwaiticalendar turns the current Gregorian date into a Julian day number, converts
 * that back to Gregorian, and then converts it to Islamic year, month and day using a 30-year
 * cycle of 10631 days; all results come back in one eight-slot double array. writeHijriDate
 * formats that array as text, and getCurrentYear, getCurrentMonth and printYear each read one slot
 * of an array that the caller got from kuwaiticalendar.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.util.Log;

import java.util.Calendar;

public class HijUtils {
    private final String TAG = this.getClass().getName();

    /**
     * A modulo that is never negative, e.g. gmod(-3, 7): -3 % 7 is -3, plus 7 is 4, and 4 % 7 is
     * 4.
     */
    static double gmod(double n, double m) {
        return ((n % m) + m) % m;
    }

    /**
     * Neither value of adjust moves the date: true gives adj = 0 and so a shift of 0 ms, and false
     * skips the shift block.
     */
    public double[] kuwaiticalendar(boolean adjust) {
        int adj, adjustmili;
        double shift1;
        Calendar today = Calendar.getInstance();

        if (adjust)
            adj = 0;
        else
            adj = 1;

        if (adjust) {
            adjustmili = 1000 * 60 * 60 * 24 * adj; // Variation
            long todaymili = (today.getTimeInMillis()) + adjustmili;
            today.setTimeInMillis(todaymili);
        }

        double day = today.get(Calendar.DAY_OF_MONTH); // Current day
        double month = today.get(Calendar.MONTH); // Current month
        double year = today.get(Calendar.YEAR); // Current year
        month = month + 1; // Months start at 0 in Java

        // Calculate Julian date from Gregorian
        if (month < 3) {
            // January and February count as months 13 and 14 of the previous year, so the leap day
            // falls at the end of the counting year; e.g. 1 Jan 2000 becomes month 13 of 1999.
            year -= 1;
            month += 12;
        }

        // a is the century and b the Gregorian leap-day correction; for the counting year 1999, a
        // = 19 and b = 2 - 19 + 4 = -13.
        double a = Math.floor(year / 100.);
        double b = 2 - a + Math.floor(a / 4);
        // Dates before 15 Oct 1582 use Julian calendar rules (b = 0); in October 1582, days after
        // the 4th already take the -10 correction.
        if (year < 1583)
            b = 0;
        if (year == 1582) {
            if (month > 10)
                b = -10;
            if (month == 10) {
                b = 0;
                if (day > 4)
                    b = -10;
            }
        }

        // Julian day number; for 1 Jan 2000: 2452653 + 428 + 1 - 13 - 1524 = 2451545.
        double jd = Math.floor((365.25 * (year + 4716))) + Math.floor(30.6001 * (month + 1)) + day + b - 1524;

        // --- calculate Gregorian date from Julian
        b = 0; // If Julian date before 1583, skip

        // Turns jd back into a Gregorian date; for 2451545, a = 15 and b = 13, which gives day 1,
        // month 1, year 2000 again.
        if (jd > 2299160) {
            // After 15 Oct, 1582
            a = Math.floor((jd - 1867216.25) / 36524.25);
            b = 1 + a - Math.floor(a / 4);
        }

        double bb = jd + b + 1524;
        double cc = Math.floor((bb - 122.1) / 365.25);
        double dd = Math.floor(365.25 * cc);
        double ee = Math.floor((bb - dd) / 30.6001);
        day = (bb - dd) - Math.floor(30.6001 * ee);
        month = ee - 1;
        if (ee > 13) {
            cc += 1;
            month = ee - 13;
        }
        year = cc - 4716;

        // Calculate Islamic date from Julian
        double wd = gmod(jd + 1, 7) + 1;

        // Mean length of an Islamic year: 10631 days per 30 years, about 354.3667 days.
        double iyear = 10631. / 30.;
        double epochastro = 1948084;
        shift1 = 8.01 / 60;

        // Days since the Islamic epoch, split into whole 30-year cycles. For jd 2451545, z =
        // 503461, cyc = 47 and 3804 days remain, so j = 10 and iy = 1410 + 10 = 1420.
        double z = jd - epochastro;
        double cyc = Math.floor(z / 10631.);
        z = z - 10631 * cyc;
        double j = Math.floor((z - shift1) / iyear);
        double iy = 30 * cyc + j;
        z = z - Math.floor(j * iyear + shift1);
        // Continuing the example, 261 days are left in the year, which gives im = floor(289.5001 /
        // 29.5) = 9 and id = 261 - 236 = 25, i.e. 25 Ramadan 1420.
        double im = Math.floor((z + 28.5001) / 29.5);
        // The last days of a year can push the formula to 13; capping it keeps the month at 12 and
        // the later 0-based index within 0 to 11.
        if (im == 13)
            im = 12;
        double id = z - Math.floor(29.5001 * im - 29);

        // Slots 0 to 4 are the Gregorian day, 0-based month, year, jd - 1 and 0-based weekday (0 =
        // Sunday). Slots 5 to 7 are the Islamic day, 0-based month and year.
        double[] myRes = new double[8];

        myRes[0] = day; // Calculated day (CE)
        myRes[1] = month - 1; // Calculated month (CE, 0 represents Jan)
        myRes[2] = year; // Calculated year (CE)
        myRes[3] = jd - 1; // Julian date (CE)
        myRes[4] = wd - 1; // Weekday (0 represents Sunday)
        myRes[5] = id; // Islamic date
        myRes[6] = im - 1; // Islamic month
        myRes[7] = iy; // Islamic year

        return myRes;
    }

    /* Write today's Hijri date as a text string */
    public String writeHijriDate() {
        // The order must match slot 4 (0 = Sunday) and slot 6 (0 = first month), since those
        // values index these arrays directly.
        String weekDaysName[] = {"Ahad", "Ithnin", "Thulatha", "Arbaa", "Khams", "Jumuah", "Sabt"};
        String iMonthNames[] = {"Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhul Qa'ada", "Dhul Hijja"};
        // true is passed as adjust, which adds a zero-day shift.
        boolean dayTest = true;
        double iDate[] = kuwaiticalendar(dayTest);
        String outputIslamicDate = weekDaysName[(int) iDate[4]] + ", " + (int) iDate[5] + " " + iMonthNames[(int) iDate[6]] + " " + (int) iDate[7] + " AH";
        return outputIslamicDate;
    }

    /**
     * Slot 7 of a kuwaiticalendar result, truncated to int.
     */
    public int getCurrentYear(double[] kCalendar) {
        int year = (int) kCalendar[7];
        Log.e("Hijri Date", "Current year: " + year);
        return year;
    }

    /**
     * Slot 6 is 0-based; adding 1 gives 1 to 12.
     */
    public int getCurrentMonth(double[] kCalendar) {
        int month = (int) kCalendar[6];
        month++;
        Log.e("Hijri Date", "Current Month: " + month);
        return month;
    }

    public String printYear(double[] kCalendar) {
        int year = (int) kCalendar[7];
        return "" + String.valueOf(year);
    }

    /**
     * Takes a 1-based month; any value outside 1 to 12 gives "Invalid month".
     */
    private String convertMonthToHijriString(int month) {
        String monthString;
        switch (month) {
            case 1:
                monthString = "Muharram";
                break;
            case 2:
                monthString = "Safar";
                break;
            case 3:
                monthString = "Rabi'ul Awwal";
                break;
            case 4:
                monthString = "Rabi'ul Akhir";
                break;
            case 5:
                monthString = "Jumadal Ula";
                break;
            case 6:
                monthString = "Jumadal Akhira";
                break;
            case 7:
                monthString = "Rajab";
                break;
            case 8:
                monthString = "Sha'ban";
                break;
            case 9:
                monthString = "Ramadan";
                break;
            case 10:
                monthString = "Shawwal";
                break;
            case 11:
                monthString = "Dhul Qa'ada";
                break;
            case 12:
                monthString = "Dhul Hijja";
                break;
            default:
                monthString = "Invalid month";
                break;
        }
        return monthString;
    }

    /**
     * Takes a 1-based Gregorian month; any value outside 1 to 12 gives "Invalid month".
     */
    private String convertMonthToString(int month) {
        String monthString;
        switch (month) {
            case 1:
                monthString = "Jan";
                break;
            case 2:
                monthString = "Feb";
                break;
            case 3:
                monthString = "March";
                break;
            case 4:
                monthString = "April";
                break;
            case 5:
                monthString = "May";
                break;
            case 6:
                monthString = "June";
                break;
            case 7:
                monthString = "July";
                break;
            case 8:
                monthString = "August";
                break;
            case 9:
                monthString = "Sept";
                break;
            case 10:
                monthString = "Oct";
                break;
            case 11:
                monthString = "Nov";
                break;
            case 12:
                monthString = "Dec";
                break;
            default:
                monthString = "Invalid month";
                break;
        }
        return monthString;
    }

}
