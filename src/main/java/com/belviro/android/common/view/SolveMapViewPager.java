/*
 * ViewPager that lets map views keep horizontal drags: canScroll reports true for the two map view
 * class names, so the pager treats them as scrollable and leaves the swipe to the map instead of
 * turning pages.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SolveMapViewPager extends ViewPager {

    public SolveMapViewPager(Context context) {
        super(context);
    }

    public SolveMapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Exact class name match, so subclasses of these map views fall through to the default
        // check.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")
                || v.getClass().getName().equals("com.amap.api.maps.MapView")) { // 处理地图控件
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
