package com.belviro.host;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for AMap's online geocoding (a test's {@code @Config(shadows = Geocoder.class)}), whose signed requests
 * no stand-in server can answer: a search is answered on the main looper, as the SDK does, with only what the test
 * registered ({@link #place}, {@link #address}); anything else finds nothing.
 */
@Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
public class Geocoder {
    private static final Map<String, GeocodeAddress> places = new ConcurrentHashMap<>();
    private static final List<RegeocodeAddress> addresses = new CopyOnWriteArrayList<>();
    private GeocodeSearch.OnGeocodeSearchListener listener;

    /** A name the forward search finds at the given place. */
    public static void place(String name, double latitude, double longitude) {
        GeocodeAddress a = new GeocodeAddress();
        a.setFormatAddress(name);
        a.setLatLonPoint(new LatLonPoint(latitude, longitude));
        places.put(name, a);
    }

    /** The address the reverse search gives for a point within the query's radius of the given place. */
    public static void address(double latitude, double longitude, String province, String city, String district,
                                 String township, String adCode, String formatted) {
        RegeocodeAddress a = new RegeocodeAddress();
        a.setProvince(province);
        a.setCity(city);
        a.setDistrict(district);
        a.setTownship(township);
        a.setAdCode(adCode);
        a.setFormatAddress(formatted);
        StreetNumber street = new StreetNumber();   // the nearest door number: none named, at the place itself
        street.setStreet("");
        street.setNumber("");
        street.setLatLonPoint(new LatLonPoint(latitude, longitude));
        a.setStreetNumber(street);
        addresses.add(a);
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        if (places.containsKey(query.getLocationName())) found.add(places.get(query.getLocationName()));
        GeocodeResult result = new GeocodeResult(query, found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress found = null;
        for (RegeocodeAddress a : addresses) {
            LatLonPoint p = a.getStreetNumber().getLatLonPoint();
            if (metres(p, query.getPoint()) <= query.getRadius()) found = a;
        }
        RegeocodeResult result = new RegeocodeResult(query, found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    /** The address registered nearest the point (null if none): the area a place there lies in. */
    static RegeocodeAddress nearest(LatLonPoint point) {
        RegeocodeAddress found = null;
        for (RegeocodeAddress a : addresses) {
            if (found == null || metres(a.getStreetNumber().getLatLonPoint(), point)
                    < metres(found.getStreetNumber().getLatLonPoint(), point)) found = a;
        }
        return found;
    }

    static double metres(LatLonPoint a, LatLonPoint b) {
        double dy = (a.getLatitude() - b.getLatitude()) * 111_000;
        double dx = (a.getLongitude() - b.getLongitude()) * 111_000 * Math.cos(Math.toRadians(a.getLatitude()));
        return Math.hypot(dx, dy);
    }
}
