package sa.edu.ellavo.ksustaffsmart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds half up to the given number of decimals and prints them all, e.g. 1234.5f with 2
     * gives "1234.50".
     */
    public static String roundAndPrint(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
