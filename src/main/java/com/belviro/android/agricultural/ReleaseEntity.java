/*
 * Serializable, so it can be put into a Bundle or Intent; both strings are stored with no checks
 * and stay null until set.
 */
package com.belviro.android.agricultural;

import java.io.Serializable;

/**
 * A green-base release category (tab): its code and name.
 */
public class ReleaseEntity implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
