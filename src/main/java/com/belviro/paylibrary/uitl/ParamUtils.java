package com.belviro.paylibrary.uitl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the "k1=v1&amp;k2=v2" text of request parameters, keys in ascending order, empty values left
 * out, values URL-encoded in the given charset; the same text is signed and sent.
 */
public class ParamUtils {

    public static String buildQuery(Map<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey() == null || e.getValue() == null || e.getValue().length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue(), charset));
        }
        return sb.toString();
    }

    public static String toQueryString(Map<String, String> params, String charset) {
        return buildQuery(params, charset);
    }

    private static String encode(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
