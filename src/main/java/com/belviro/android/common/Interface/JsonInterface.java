package com.belviro.android.common.Interface;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Receiver of the xUtils requests that HttpUtils sends for a PostEntity/GetEntity/...: the parsed
 * reply (with the entity's status when the request carried one), the error, a cancel, and
 * onFinished last.
 */
public interface JsonInterface {

    void onReceiveMsg(Object returnEntity);

    void onReceiveMsg(Object jsonEntity, int type);

    void onReceiveMsg(List<?> list);

    void onReceiveMsg(List<?> list, int type);

    void onError(Throwable ex);

    void onError(Throwable ex, int type);

    void onCancelled(Callback.CancelledException cex);

    void onFinished();
}
