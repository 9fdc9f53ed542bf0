/*
 * Shows ad media in a picture viewer and works out how much to scale an image to fit the screen
 * width. The three getImageScale overloads chain from a file path to a decoded Bitmap to its pixel
 * size. Each returns 2.0 when it has nothing to measure.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.collect_library.comm.entity.HmCAdImageVo;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void checkBig(List<HmCAdImageVo> allImageVo, int position, View anchorView) {
        List<PhotoEntity> photoEntities = new ArrayList<>();
        for (int i = 0; i < allImageVo.size(); i++) {
            HmCAdImageVo hmCAdImageVo = allImageVo.get(i);
            PhotoEntity photoEntity;
            // Only the exact type "IMAGE" gives a picture entry; any other value, null included,
            // is treated as video.
            if ("IMAGE".equals(hmCAdImageVo.getType())) {
                photoEntity = PhotoEntity.picInstance();
            } else {
                photoEntity = PhotoEntity.videoInstance();
            }
            photoEntity.setUrl(hmCAdImageVo.getLocalUrl());
            photoEntity.setNetUrl(hmCAdImageVo.getNetUrl());
            photoEntity.setThumbnailUrl(hmCAdImageVo.getThumbnailUrl());
            photoEntities.add(photoEntity);
        }
        // The viewer opens at position over the topmost activity, with entries in the same order
        // as allImageVo.
        PictureViewerUtilsSingleton.INTANCE.showPv(ActivityUtils.getTopActivity(),
                position, photoEntities, anchorView);
    }

    /**
     * 根据图片的实际大小得到缩放比例
     *
     * @param context
     * @param imgPath
     * @return
     */
    public static float getImageScale(Context context, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) return 2.0f;
        Bitmap img = null;
        try {
            // decodeFile returns null when the file can't be decoded, and an OutOfMemoryError is
            // caught, so both cases fall through to the 2.0 default.
            img = BitmapFactory.decodeFile(imgPath);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        if (null == img)
            return 2.0f;

        return getImageScale(context, img);
    }

    /**
     * 根据图片的实际大小得到缩放比例
     *
     * @param context
     * @param img
     * @return
     */
    public static float getImageScale(Context context, Bitmap img) {
        if (null == img)
            return 2.0f;
        int dw = img.getWidth();
        int dh = img.getHeight();
        return getImageScale(context, dw, dh);
    }

    /**
     * 根据图片的实际大小得到缩放比例
     *
     * @param context
     * @param dw      图片的宽
     * @param dh      图片的高
     * @return
     */
    public static float getImageScale(Context context, int dw, int dh) {
        // The context must be an Activity, because it is cast to reach the WindowManager.
        WindowManager wm = ((Activity) context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        float scale = 1.0f;  // 默认的缩放比例为1

        /** 拿到图片的 宽高 和屏幕的宽高进行比较 **/
        if ((dw > width) && dh <= height) {
            scale = 1.0f * width / dw;
        }
        if ((dw <= width) && dh > height) {
            scale = 1.0f * width / dw;
        }
        if (dw < width && dh < height) {
            scale = 1.0f * width / dw;
        }
        if (dw > width && dh > height) {
            scale = 1.0f * width / dw;
        }

        return scale;

    }
}
