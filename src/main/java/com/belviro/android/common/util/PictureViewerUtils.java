/*
 * A thin wrapper that forwards picture-viewer requests to the shared
 * PictureViewerUtilsSingleton.INTANCE, holding the caller's context only weakly. Both showPv
 * overloads set the listener on that shared instance first, so a call without a listener clears
 * one left by an earlier call.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.view.View;

import com.belviro.android.hmt.entity.PhotoEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PictureViewerUtils {


    /**
     * Weak so this helper does not keep an activity alive; once the context is collected, showPv
     * silently does nothing.
     */
    private WeakReference<Context> context;

    public PictureViewerUtils(Context mContext) {
        context = new WeakReference<>(mContext);
    }

    public void showPv(int position, List<PhotoEntity> picLists, View view, RefreshImageListener refreshImageListener) {
        Context mContext = context.get();
        if (mContext == null) {
            return;
        }
        PictureViewerUtilsSingleton.INTANCE.setRefreshImageListener(refreshImageListener);
        PictureViewerUtilsSingleton.INTANCE.showPv(mContext, position, picLists, view);
    }

    public void showPv(int position, List<PhotoEntity> picLists, View view) {
        Context mContext = context.get();
        if (mContext == null) {
            return;
        }
        PictureViewerUtilsSingleton.INTANCE.setRefreshImageListener(null);
        PictureViewerUtilsSingleton.INTANCE.showPv(mContext, position, picLists, view);
    }

    /**
     * dismissPv and isShowing act on the shared instance, so they reflect a viewer opened through
     * any wrapper, not only this one.
     */
    public void dismissPv() {
        PictureViewerUtilsSingleton.INTANCE.dismissPv();
    }

    public boolean isShowing() {
        return PictureViewerUtilsSingleton.INTANCE.isShowing();
    }

    public void setRefreshImageListener(RefreshImageListener refreshImageListener) {}

    public interface RefreshImageListener {
        String loadImage(String baseUrl, int w, Object configExtra, byte[] image);
    }

}
