package com.belviro.host;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for AMap's online place search (a test's {@code @Config(shadows = PlaceSearch.class)}), whose signed
 * requests no stand-in server can answer: a search is answered on the main looper, as the SDK does, with only the
 * places the test registered ({@link #place}): a keyword search finds those whose name holds the keyword, a search
 * around a point those within its range; anything else finds nothing. Each place found carries, as the real search's
 * do, the province, city, district and adCode of the address the geocoder gives nearest its point ({@link Geocoder}).
 */
@Implements(value = PoiSearch.class, isInAndroidSdk = false)
public class PlaceSearch {
    private static final List<PoiItem> places = new CopyOnWriteArrayList<>();
    @RealObject
    private PoiSearch search;
    private PoiSearch.OnPoiSearchListener listener;

    /** A place of this name and address (the row's second line) at the given point. */
    public static void place(String name, String address, double latitude, double longitude) {
        places.add(new PoiItem("place" + places.size(), new LatLonPoint(latitude, longitude), name, address));
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void searchPOIAsyn() {
        PoiSearch.Query query = search.getQuery();
        PoiSearch.SearchBound bound = search.getBound();
        String keyword = query.getQueryString();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : places) {
            boolean within = bound == null ? !keyword.isEmpty() : PoiSearch.SearchBound.BOUND_SHAPE.equals(bound.getShape())
                    && Geocoder.metres(p.getLatLonPoint(), bound.getCenter()) <= bound.getRange();
            if (within && p.getTitle().contains(keyword)) found.add(inArea(p));
        }
        PoiResult result = PoiResult.createPagedResult(query, bound, null, null, query.getPageSize(), 1, found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private static PoiItem inArea(PoiItem p) {
        RegeocodeAddress a = Geocoder.nearest(p.getLatLonPoint());
        p.setProvinceName(a == null ? "" : a.getProvince());
        p.setCityName(a == null ? "" : a.getCity());
        p.setAdName(a == null ? "" : a.getDistrict());
        p.setAdCode(a == null ? "" : a.getAdCode());
        return p;
    }
}
