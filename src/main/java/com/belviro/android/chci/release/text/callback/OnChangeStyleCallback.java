/*
 * Callback that receives a TextPopVo when a style change is reported.
 */
package com.belviro.android.chci.release.text.callback;

import com.belviro.android.chci.release.text.TextPopVo;

public interface OnChangeStyleCallback {
    void onChangeStyle(TextPopVo vo);
}
