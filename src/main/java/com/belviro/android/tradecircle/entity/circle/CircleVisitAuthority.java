/*
 * Serializable holder of one string, type, null until set and not checked against any set of
 * values.
 */
package com.belviro.android.tradecircle.entity.circle;

public class CircleVisitAuthority implements java.io.Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
