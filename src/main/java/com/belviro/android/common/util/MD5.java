/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two
 * lowercase hex digits. hexdigest makes the same call.
 */
package com.belviro.android.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lowercase hex digits.
 */
public class MD5 {

    public static String md5(String text) {
        try {
            // A null text is hashed as the empty string rather than failing.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            // Masking with 0xff turns a negative byte such as -1 into 255, which is written "ff".
            for (byte d : digest) b.append(String.format("%02x", d & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hexdigest(String text) {
        return md5(text);
    }
}
