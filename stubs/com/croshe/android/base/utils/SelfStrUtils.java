// Stand-in for the Croshe base framework's SelfStrUtils: the pinyin initials of Chinese text, found from each
// character's GB2312 code (the level-1 characters are ordered by pinyin); other characters stay as they are.
package com.croshe.android.base.utils;

import java.nio.charset.Charset;

public class SelfStrUtils {

    /** GB2312 codes where each initial's characters start; the last one ends the level-1 characters. */
    private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GBK = Charset.forName("GBK");

    public static String convertToFirstPinyin(String text) {
        StringBuilder initials = new StringBuilder();
        for (char ch : text.toCharArray()) {
            initials.append(initial(ch));
        }
        return initials.toString();
    }

    public static String getFirstLetter(String text) {
        return convertToFirstPinyin(text.substring(0, 1));
    }

    private static char initial(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(GBK);
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return ch;
    }
}
