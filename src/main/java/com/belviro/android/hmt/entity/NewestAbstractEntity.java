/*
 * Outer reply wrapper whose resInfo holds the NewestEntity list; it is null if absent.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class NewestAbstractEntity implements Serializable {

    private NewestEntity resInfo;

    public NewestEntity getResInfo() {
        return resInfo;
    }
}
