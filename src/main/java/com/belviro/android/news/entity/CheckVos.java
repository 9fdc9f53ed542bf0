/*
 * Wraps a single CheckVo under the key user, for data that nests it one level down.
 */
package com.belviro.android.news.entity;

public class CheckVos {
    private CheckVo  user;

    public CheckVo getUser() {
        return user;
    }

    public void setUser(CheckVo user) {
        this.user = user;
    }
}
