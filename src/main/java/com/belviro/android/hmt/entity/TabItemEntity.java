/*
 * Immutable pair of name and type for a tab item; both are set once in the constructor and have no
 * setters.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class TabItemEntity implements Serializable {

    private String name;

    public TabItemEntity(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    private String type;

    public String getType() {
        return type;
    }
}
