package com.belviro.host;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.autonavi.amap.mapcore.interfaces.IAMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the AMap map renderer (a test's {@code @Config(shadows = MapRenderer.class)}), whose GL engine is
 * native and runs nothing on the JVM: a camera move to a position ends there (after an animation's duration) and the
 * camera listener hears it on the main looper; a screenshot of the map comes back as a plain bitmap of the map's
 * size. Moves without a target position (zoom, scroll) are not followed.
 */
@Implements(value = AMap.class, isInAndroidSdk = false)
public class MapRenderer {
    @RealObject
    private AMap map;
    private AMap.OnCameraChangeListener cameraListener;

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, long durationMs, AMap.CancelableCallback callback) {
        CameraPosition to = update.getCameraUpdateFactoryDelegate().cameraPosition;
        if (to == null || to.target == null) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (cameraListener != null) cameraListener.onCameraChangeFinish(to);
            if (callback != null) callback.onFinish();
        }, durationMs);
    }

    @Implementation
    protected void getMapScreenShot(AMap.OnMapScreenShotListener listener) throws Exception {
        View view = ReflectionHelpers.<IAMap>getField(map, "mapDelegate").getView();
        listener.onMapScreenShot(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }
}
