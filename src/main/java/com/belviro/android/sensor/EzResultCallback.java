/*
 * An xUtils progress callback that checks each successful String response for an access-token
 * error code and, on a match, starts a LogoutTask with the stored context. Every other callback
 * method has an empty body.
 */
package com.belviro.android.sensor;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.belviro.android.ezsdk.LogoutTask;
import com.belviro.android.sensor.ezbean.EzBaseResult;

import java.lang.reflect.ParameterizedType;

import org.xutils.common.Callback;

public class EzResultCallback<T> implements Callback.ProgressCallback<T> {

    public static final String accessTokenError = "10002";
    private Context mContext;

    public EzResultCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(T result) {
        // T is read from the generic superclass, so the callback must be created as a subclass
        // naming a concrete type, e.g. new EzResultCallback<String>(ctx) {}; a direct instance has
        // Object as superclass and the ParameterizedType cast fails.
        Class<T> aClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Only String results are parsed as JSON into EzBaseResult; results of other types are
        // left alone.
        if (aClass.isAssignableFrom(String.class)) {
            EzBaseResult baseResult = new Gson().fromJson((String) result, EzBaseResult.class);
            Log.e("ez", baseResult.toString() + "\n" + aClass.getName());
            // Only the code "10002" triggers a logout; any other code does nothing here.
            switch (baseResult.getCode()) {
                case accessTokenError:
                    // A null context skips the logout.
                    if (mContext != null)
                        new LogoutTask(mContext).execute(true);
                    break;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
