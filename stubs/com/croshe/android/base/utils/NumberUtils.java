// Stand-in for the Croshe base framework's NumberUtils: DecimalFormat patterns and lenient number parsing.
package com.croshe.android.base.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /** Formats the number with a DecimalFormat pattern; a missing number counts as 0. */
    public static String numberFormat(Number number, String pattern) {
        return new DecimalFormat(pattern).format(number == null ? 0 : number);
    }

    /** The whole part of the value's number ("12.5" gives 12); 0 when it is no number. */
    public static int formatToInt(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isRealNumber(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }
}
