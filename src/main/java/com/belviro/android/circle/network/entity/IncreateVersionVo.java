/*
 * Pairs an integer type with a long version number. Both are primitives, so they read 0 when never
 * set.
 */
package com.belviro.android.circle.network.entity;

public class IncreateVersionVo implements java.io.Serializable {
    private int type;
    private long version;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
