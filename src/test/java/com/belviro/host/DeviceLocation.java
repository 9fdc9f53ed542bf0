package com.belviro.host;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's location service (a test's {@code @Config(shadows = DeviceLocation.class)}): keeps the listeners the
 * app gives AMap's location client, so the test can answer them with a fix, as the service would.
 */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class DeviceLocation {
    public static final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    /** Hands every listener a GPS fix at the given place. */
    public static void answer(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setErrorCode(0);
        for (AMapLocationListener l : listeners) l.onLocationChanged(fix);
    }
}
