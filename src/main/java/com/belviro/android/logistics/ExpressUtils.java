/*
 * Tests a string against regular expressions read from the string-array resource express_arry. It
 * returns true as soon as one of the patterns it tries finds a match.
 */
package com.belviro.android.logistics;

import android.content.Context;

import com.example.com.belviro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressUtils {
    /**
     * 判断字符串是否符合快递单号的正则表达式
     */

    public static boolean whetherExpressNumber(Context context, String expressNumber) {
        // Each pattern is compiled again on every call. A null or empty array gives false without
        // trying anything.
        String[] exoressArry = context.getResources().getStringArray(R.array.express_arry);
        for (int i=0;i<exoressArry.length-1;i++){
            Pattern pattern;
            pattern = Pattern.compile(exoressArry[i]);
            Matcher matcher = pattern.matcher(expressNumber);
            // find() accepts a match anywhere in the string, so a longer text that contains a
            // matching run also passes.
            if (matcher.find()) {//判断是否能在字符串中找到符合正则表达式的字符
                return true;
            }
        }

        return false;
    }
}
