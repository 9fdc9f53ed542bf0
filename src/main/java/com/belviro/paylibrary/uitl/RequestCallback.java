package com.belviro.paylibrary.uitl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of HttpManager2. responseType is T, read from the anonymous subclass
 * (new RequestCallback&lt;X&gt;() {...}); HttpManager2 hands a String reply on as is and parses any
 * other T from the JSON.
 */
public abstract class RequestCallback<T> {

    public Type responseType;

    public RequestCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            responseType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            responseType = String.class;
        }
    }

    public abstract void onSuccess(T result);

    /** code: the HTTP status, or -1 for a transport or parse failure. */
    public abstract void onFailure(int code, Exception e);
}
