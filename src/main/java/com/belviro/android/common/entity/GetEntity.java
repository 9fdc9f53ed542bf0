/*
 * Immutable description of one GET: the receiver of the reply, a status number, the class the
 * reply is parsed into and the URL. Every field is set once in the constructor and only read
 * afterwards.
 */
package com.belviro.android.common.entity;

import com.belviro.android.common.Interface.JsonInterface;

/**
 * One GET through HttpUtils: receiver, status number handed back, class of the reply, URL.
 */
public class GetEntity<T> {
    private JsonInterface jsonInterface;
    /**
     * Handed back with the reply through JsonInterface, so one receiver serving several requests
     * can tell their replies apart.
     */
    private int status;
    /**
     * Ties T to the reply type, e.g. GetEntity<ApkInfoEntity> built with ApkInfoEntity.class.
     */
    private Class<T> classObj;
    private String url;

    public GetEntity(JsonInterface jsonInterface, int status, Class<T> classObj, String url) {
        this.jsonInterface = jsonInterface;
        this.status = status;
        this.classObj = classObj;
        this.url = url;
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

    public String getUrl() {
        return url;
    }
}
