/*
 * Fixed at construction with no setters: the receiver, a status number, the TypeToken and the
 * request parameters, so a different request needs a new object.
 */
package com.belviro.android.common.entity;

import com.belviro.android.common.Interface.JsonInterface;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

/**
 * One POST through HttpUtils whose reply is a JSON array, parsed with the given TypeToken.
 */
public class PostListEntity {
    private JsonInterface jsonInterface;
    private int status;
    /**
     * A raw TypeToken, so the element type is carried at runtime rather than checked by the
     * compiler.
     */
    private TypeToken token;
    private RequestParams params;

    public PostListEntity(JsonInterface jsonInterface, int status, TypeToken token, RequestParams params) {
        this.jsonInterface = jsonInterface;
        this.status = status;
        this.token = token;
        this.params = params;
    }

    public JsonInterface getJsonInterface() {
        return jsonInterface;
    }

    public int getStatus() {
        return status;
    }

    public TypeToken getToken() {
        return token;
    }

    public RequestParams getParams() {
        return params;
    }
}
