/*
 * Subclass of the AMap MapView that adds no behaviour. Each of its three constructors passes
 * straight to the matching MapView constructor, so it can be built in code or inflated from an XML
 * layout.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/**
 * The AMap MapView of the local-shop map (MallMainActivity).
 */
public class MyMapView extends MapView {

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
