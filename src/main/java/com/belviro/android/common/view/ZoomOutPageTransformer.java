package com.belviro.android.common.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager的动画
 */
public class ZoomOutPageTransformer implements  ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.8f;//中心图标的尺寸变化，这里说的是缩放的最小边界，两边的图标会比中间的图标小

    private static final float MIN_ALPHA = 0.6f;

    /**
     * position说明
     　　1) <-1表示当前view在左边远处，没在显示屏范围内的view
     　　2) 0 < position < 1表示处于在右页并可见的view
     　　3) position = 0表示当前view完全可见，占满整个屏幕
     　　4) -1 < position < 0表示处于在左页并可见的view
     　　5) > 1表示当前view在右边远处，没在显示屏范围内的view
     * @param page
     * @param position
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                if(position<-0.2f)position=-0.2f;
                page.setScaleX(1+position);
                page.setScaleY(1+position);

            } else {
                if(position>0.2)position=0.2f;
                page.setScaleX(1-position);
                page.setScaleY(1-position);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        }
    }
}
