/*
 * Adapter for JsonInterface in which every callback does nothing except the two error handlers,
 * which write to the Android log, so a subclass overrides only the callbacks it needs.
 */
package com.belviro.android.common.Interface;

import android.util.Log;

import java.util.List;

import org.xutils.common.Callback;

public abstract class AbsJsonInterface implements JsonInterface {

    @Override
    public void onReceiveMsg(Object returnEntity) {

    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {

    }

    @Override
    public void onReceiveMsg(List<?> list) {

    }

    @Override
    public void onReceiveMsg(List<?> T, int type) {

    }

    @Override
    public void onError(Throwable ex) {
        // Appending an empty string turns a null message into the text "null" rather than handing
        // null to Log.e.
        Log.e("AbsJsonInterface", ex.getMessage() + "");
    }

    @Override
    public void onError(Throwable ex, int type) {
        Log.e("AbsJsonInterface", type + "");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
