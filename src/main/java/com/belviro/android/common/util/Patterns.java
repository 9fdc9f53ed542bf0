package com.belviro.android.common.util;

import java.util.regex.Pattern;

/**
 * Text patterns (web addresses, with or without a scheme).
 */
public class Patterns {

    public static final Pattern WEB_URL = Pattern.compile(
            "((https?|ftp)://)?(([\\w-]+\\.)+[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3})(:\\d+)?(/[\\w\\-./?%&=+#~:;,@!*'()\\[\\]]*)?");
}
