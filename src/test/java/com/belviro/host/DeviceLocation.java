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
        AMapLocation fix = fix(latitude, longitude, null);
        for (AMapLocationListener l : listeners) l.onLocationChanged(fix);
    }

    /** A GPS fix at the given place (with its address, when given), as the location service reports it. */
    public static AMapLocation fix(double latitude, double longitude, String address) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        if (address != null) fix.setAddress(address);
        fix.setErrorCode(0);
        return fix;
    }
}
