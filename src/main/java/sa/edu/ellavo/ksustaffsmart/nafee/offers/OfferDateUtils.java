/*
 * Converts timestamps given as strings of whole seconds since the epoch into Date objects and
 * formatted strings, by default dd-MM-yyyy. For example, "60" becomes 60000 milliseconds. Null or
 * non-numeric text makes Long.parseLong throw NumberFormatException.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class OfferDateUtils {

    public static Date timestampToDate(String timestamp) {
        long time = Long.parseLong(timestamp);
        long timeStamp = time * 1000;
        return new Date(timeStamp);
    }

    public static String timeStampToFormattedDate(String timestamp) {
        return timeStampToFormattedDate(timestamp, "dd-MM-yyyy");
    }

    public static String timeStampToFormattedDate(String timestamp, String format) {
        Date date = timestampToDate(timestamp);
        // Formatting uses the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }
}
