/*
 * Callback that receives a touch MotionEvent forwarded by its caller.
 */
package com.galterel.library.listener;

import android.view.MotionEvent;

/**
 * 滑动回调
 *
 */

public interface OnLoopViewTouchListener {

  public void onTouch(MotionEvent event);

}
