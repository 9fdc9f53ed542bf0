package com.belviro.android.hmt.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.enums.EnumNewestType;

/**
 * Picks the large picture of a notification by newest type. A picture given as a resource id
 * (decimal string, as the processors store for device and notice rows) is decoded; remote head
 * pictures are not fetched here, so a private chat shows the default head and a group chat the
 * default group head.
 */
public enum NewestNotifyProcessor {

    INSTNACE;

    public Bitmap getLargeHeadPic(String newestType, String headPic, Object groupId, Context context) {
        if (!TextUtils.isEmpty(headPic) && TextUtils.isDigitsOnly(headPic)) {
            Bitmap bitmap = decode(context, Integer.parseInt(headPic));
            if (bitmap != null) {
                return bitmap;
            }
        }
        int resId;
        if (EnumNewestType.PRVIVATE.name().equals(newestType)) {
            resId = R.drawable.icon_default_personal_headpicture;
        } else if (EnumNewestType.GROUP.name().equals(newestType)) {
            resId = R.drawable.icon_default_group_headpicture;
        } else {
            resId = R.drawable.icon_notice;
        }
        return decode(context, resId);
    }

    private Bitmap decode(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            return null;
        }
    }
}
