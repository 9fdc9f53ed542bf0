/*
 * Callback that receives the long-pressed view, its menu titles and a position.
 */
package com.belviro.android.hmt.im.adapter;

import android.view.View;

import java.util.List;

public interface OnPopLongClicked {
    void pop(View view, List<String> data, int position);
}
