package com.belviro.android.common.util;

/**
 * Masks personal data for display (names, id numbers).
 */
public class DesensitizationUtil {

    /** Keeps the first `keep` characters and masks the rest: ("张三丰", 1) gives "张**". */
    public static String left(String text, int keep) {
        if (text == null) return "";
        if (text.length() <= keep) return text;
        StringBuilder b = new StringBuilder(text.substring(0, keep));
        for (int i = keep; i < text.length(); i++) b.append('*');
        return b.toString();
    }

    /** Keeps `head` characters at the start and `tail` at the end and masks the middle. */
    public static String around(String text, int head, int tail) {
        if (text == null) return "";
        if (text.length() <= head + tail) return text;
        StringBuilder b = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) b.append('*');
        b.append(text.substring(text.length() - tail));
        return b.toString();
    }
}
