/*
 * Single-method callback that takes a pushed message as a JSON string.
 */
package com.belviro.android.hmt.network;

public interface RemotePushProcessor {


    void invoke(String json);
}
