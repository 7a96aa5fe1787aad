package sa.edu.ellavo.ksustaffsmart.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Hijri (Umm al-Qura) and Gregorian dates, which the salary, payments and calendar screens use. */
public class DateConverterTest {

    @Test
    public void hijriDateTextTurnsGregorianWithPaddedFields() {
        // 1 Ramadan 1445 fell on 11 March 2024
        assertEquals("2024/03/11", DateConverter.toGregorian("1445/9/1"));
    }

    @Test
    public void monthsAreZeroBasedOnTheNumericCalls() {
        assertArrayEquals(new int[]{1445, 8, 1}, DateConverter.toHijri(2024, 2, 11));
        assertArrayEquals(new String[]{"2024", "3"}, DateConverter.toGregorian(1445, 8));
    }

    @Test
    public void hijriYearStartsInItsGregorianYear() {
        // 1 Muharram 1448 falls in June 2026
        assertEquals(2026, DateConverter.hijriYearToGregorianYear(1448));
    }
}
