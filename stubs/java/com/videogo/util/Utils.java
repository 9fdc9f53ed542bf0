// Stand-in for the Ezviz SDK helper com.videogo.util.Utils: error tips, toasts and OSD time text.
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    /** The tip text of resId followed by the error code in brackets. */
    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The on-screen-display time as yyyy-MM-dd HH:mm:ss. */
    public static String OSD2Time(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Size of the live view for a height/width ratio: in portrait the screen width and
     * width × ratio; in landscape the largest ratio-keeping rectangle inside w × h.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int screenWidth,
                                                            int defaultHeight, int w, int h) {
        int width;
        int height;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (w * ratio <= h) {
                width = w;
                height = (int) (w * ratio);
            } else {
                width = (int) (h / ratio);
                height = h;
            }
        } else {
            width = screenWidth;
            height = (int) (screenWidth * ratio);
            if (height <= 0) {
                height = defaultHeight;
            }
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
