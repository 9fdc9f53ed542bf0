/*
 * Says whether one dotted version string is newer than another by comparing the segments from left
 * to right.
 */
package com.belviro.android.common.update;

public class CompareVersionUtils {


    public static boolean isUpdate(String newVersion, String oldVersion) throws Exception {
        if (newVersion == null || oldVersion == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        //注意此处为正则匹配，不能用".";
        String[] versionArray1 = newVersion.split("\\.");
        String[] versionArray2 = oldVersion.split("\\.");

        int minLength = Math.min(versionArray1.length, versionArray2.length);
        int diff = 0;
        // For each segment, the longer string wins, and equal lengths are compared as text. "1.10"
        // against "1.9" gives diff 1 and true.
        for (int idx = 0; idx < minLength
                && (diff = versionArray1[idx].length() - versionArray2[idx].length()) == 0
                && (diff = versionArray1[idx].compareTo(versionArray2[idx])) == 0; ++idx) {
        }
        // If all shared segments are equal, more segments wins: "1.2.1" against "1.2" is true, and
        // equal strings give false.
        diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
        return diff > 0;
    }
}
