package com.belviro.android.hmt.util;

import java.nio.charset.Charset;

/**
 * Sorting keys for names. Without a pinyin dictionary on board, a Chinese character is keyed by
 * the initial of its pinyin (found from its GB2312 position, first-level characters); letters and
 * digits are kept, lower-cased. getPingYin therefore gives the initials too.
 */
public class ChinesePinyinUtil {

    private static final int[] GB_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4558, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    public static String getPingYin(String text) {
        return getPinYinHeadChar(text);
    }

    public static String getPinYinHeadChar(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toLowerCase(c));
                }
                continue;
            }
            char initial = initialOf(c);
            if (initial != 0) {
                sb.append(initial);
            }
        }
        return sb.toString();
    }

    static char initialOf(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length < 2) {
                return 0;
            }
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            if (code < GB_STARTS[0] || code >= GB_STARTS[GB_STARTS.length - 1]) {
                return '#';
            }
            for (int i = 0; i < 26; i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return LETTERS[i];
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return '#';
    }

}
