/*
 * Limits an edit field by weighted length, with ASCII characters counting one and all others two,
 * by trimming or rejecting inserted text.
 */
package com.belviro.android.common.tool;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxCharLenthInfater implements InputFilter {
    
    private int maxLen;
    
    public MaxCharLenthInfater(int maxLen) {
        this.maxLen = maxLen;
    }
    
    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        int dindex, sindex;
        int count;
        char c;
        
        // non-ASCII characters count as two
        for (count = 0, dindex = 0; count <= maxLen && dindex < dest.length();
             dindex++) {
            // Characters in the replaced range are skipped because they are about to be
            // overwritten.
            if (dindex >= dstart && dindex < dend)
                continue;
            c = dest.charAt(dindex);
            if (c < 128)
                count++;
            else
                count += 2;
        }
        // If the kept text already exceeds the limit, nothing is inserted.
        if (count > maxLen) {
            return "";
        } else {
            for (sindex = 0; count <= maxLen && sindex < source.length();
                 sindex++) {
                c = source.charAt(sindex);
                if (c < 128)
                    count++;
                else
                    count += 2;
            }
            // The last character added pushed the count past the limit, so it is dropped. For
            // example, with a limit of 4, existing "ab" and inserted "中c", the count goes 4 then
            // 5, so only "中" is kept.
            if (count > maxLen) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    }
}
