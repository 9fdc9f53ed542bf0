package com.belviro.android.common.entity;

import android.content.Context;

import com.belviro.android.common.Interface.JsonInterface;

import org.xutils.http.RequestParams;

/**
 * One POST through HttpUtils: who receives the reply, the status number handed back with it,
 * the class the reply is parsed into, the request, and optionally a Context for toasts.
 */
public class PostEntity<T> {
    private JsonInterface jsonInterface;
    private int status;
    private Class<T> classObj;
    private RequestParams params;
    private Context context;

    public PostEntity(JsonInterface jsonInterface, int status, Class<T> classObj, RequestParams params) {
        this.jsonInterface = jsonInterface;
        this.status = status;
        this.classObj = classObj;
        this.params = params;
    }

    public PostEntity(JsonInterface jsonInterface, int status, Class<T> classObj, RequestParams params, Context context) {
        this(jsonInterface, status, classObj, params);
        this.context = context;
    }

    public JsonInterface getJsonInterface() {
        return jsonInterface;
    }

    public int getStatus() {
        return status;
    }

    public Class<T> getClassObj() {
        return classObj;
    }

    public RequestParams getParams() {
        return params;
    }

    public Context getContext() {
        return context;
    }
}
