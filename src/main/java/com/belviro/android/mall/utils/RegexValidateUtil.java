package com.belviro.android.mall.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for phone numbers, e-mail addresses and user names.
 */
public class RegexValidateUtil {

    /** 手机号: 1 then a digit 3-9 then nine digits */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话: optional area code 0 + 2-3 digits, then a 7-8 digit number, optional extension */
    private static final Pattern FIXED = Pattern.compile("^(0\\d{2,3})?[1-9]\\d{6,7}(\\d{1,4})?$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 云号: starts with a letter; letters, digits, underscores; does not end with an underscore */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z]([A-Za-z0-9_]*[A-Za-z0-9])?$");

    public enum PhoneType {
        CELLPHONE,
        FIXEDPHONE,
        INVALIDPHONE
    }

    /** A number with the kind it was recognised as. */
    public static class Number {
        private final String number;
        private final PhoneType type;

        public Number(String number, PhoneType type) {
            this.number = number;
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public PhoneType getType() {
            return type;
        }
    }

    public static boolean checkMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Classifies a phone number after removing dashes and spaces ("010-12345678" → "01012345678"). */
    public static Number checkNumber(String number) {
        String n = number == null ? "" : number.replace("-", "").replace(" ", "");
        if (MOBILE.matcher(n).matches()) {
            return new Number(n, PhoneType.CELLPHONE);
        }
        if (FIXED.matcher(n).matches()) {
            return new Number(n, PhoneType.FIXEDPHONE);
        }
        return new Number(n, PhoneType.INVALIDPHONE);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isUserNameLegal(String name) {
        return !TextUtils.isEmpty(name) && USER_NAME.matcher(name).matches();
    }
}
