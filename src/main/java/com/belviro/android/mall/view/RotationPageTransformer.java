/*
 * Scales pages and turns them about the Y axis by their distance from the centre of the ViewPager.
 */
package com.belviro.android.mall.view;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class RotationPageTransformer implements ViewPager.PageTransformer {
  private static final float MIN_SCALE = 0.75f;

  @SuppressLint("NewApi")
  @Override
  public void transformPage(@NonNull View page, float position) {
    // Example: position 0.2 gives scale 0.8 and a 0.2 degree turn, and from distance 0.25 outward
    // the scale stays at 0.75. Pages left of centre turn by a positive angle and pages right of it
    // by a negative one.
    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
    float rotate = 1.0f * Math.abs(position);
    if (position <= -1.0f) {
      // [-Infinity,-1]
      // This page is way off-screen to the left.
      page.setScaleX(MIN_SCALE);
      page.setScaleY(MIN_SCALE);
      page.setRotationY(rotate);
    } else if (position < 0.0f) {
      // (-1,0)
      page.setScaleX(scaleFactor);
      page.setScaleY(scaleFactor);
      page.setRotationY(rotate);
    } else if (position >= 0.0f && position < 1.0f) {
      // [0,1)
      page.setScaleX(scaleFactor);
      page.setScaleY(scaleFactor);
      page.setRotationY(-rotate);
    } else if (position >= 1.0f) {
      // [1,+Infinity)
      // This page is way off-screen to the right.
      page.setScaleX(scaleFactor);
      page.setScaleY(scaleFactor);
      page.setRotationY(-rotate);
    }
  }
}
