package com.belviro.android.common.Interface;

/**
 * Answer of the "share to" confirmation popup: confirmed (with the object shared) or cancelled.
 */
public interface ShareToInterface {

    void sucessTo(Object transForObj);

    void cancel();
}
