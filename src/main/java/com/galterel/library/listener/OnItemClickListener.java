/*
 * Callback for an item click, receiving the item's position and view.
 */
package com.galterel.library.listener;

import android.view.View;

/**
 * item点击事件
 *
 */

public interface OnItemClickListener {

  public void onItemClick(int position, View view);

}
