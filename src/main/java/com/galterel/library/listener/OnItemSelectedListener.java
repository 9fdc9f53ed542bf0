/*
 * Callback when an item becomes selected, with its position and view.
 */
package com.galterel.library.listener;

import android.view.View;

/**
 * 选中事件
 *
 */

public interface OnItemSelectedListener {

  public void selected(int position, View view);

}
