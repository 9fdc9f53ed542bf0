/*
 * Declares an empty final Handler subclass with no message handling of its own.
 */
package com.belviro.android.mall.zxing.decoding;

import android.annotation.SuppressLint;
import android.os.Handler;

@SuppressLint("HandlerLeak")
public final class CaptureActivityHandler extends Handler {

}
