/*
 * Same shape as GetEntity but for replies that are JSON arrays: a TypeToken takes the place of a
 * Class, because a Class object can't carry a List's element type, which erasure removes. Fields
 * are set once in the constructor.
 */
package com.belviro.android.common.entity;

import com.belviro.android.common.Interface.JsonInterface;
import com.google.gson.reflect.TypeToken;

/**
 * One GET through HttpUtils whose reply is a JSON array, parsed with the given TypeToken.
 */
public class GetListEntity {
    private JsonInterface jsonInterface;
    private int status;
    /**
     * A raw TypeToken, so nothing ties it to an element type; pass e.g. new
     * TypeToken<List<ApkInfoListBean>>(){} so the element class survives at runtime.
     */
    private TypeToken token;
    private String url;

    public GetListEntity(JsonInterface jsonInterface, int status, TypeToken token, String url) {
        this.jsonInterface = jsonInterface;
        this.status = status;
        this.token = token;
        this.url = url;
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

    public String getUrl() {
        return url;
    }
}
