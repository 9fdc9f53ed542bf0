package com.belviro.android.common.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply callback of HttpManager. The type argument given by the caller's subclass decides how the
 * reply body is read: String gets the raw text, any other type is parsed from JSON with Gson.
 * A key (postByKey) names the reply field that holds the payload; it is read as "resInfo".
 * Both methods run on the main thread.
 */
public abstract class BaseCallBack<T> {

    final Type mType;
    final String key;

    public BaseCallBack() {
        this(null);
    }

    public BaseCallBack(String key) {
        this.key = key;
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = String.class;
        }
    }

    public abstract void onSuccess(T t);

    /**
     * @param code HTTP status, or -1 when no reply came / the reply could not be read
     */
    public abstract void onFailure(int code, Exception e);
}
