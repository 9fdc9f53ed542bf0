/*
 * Holds a single mutable boolean flag, which the constructor sets and the accessor pair reads and
 * writes.
 */
package com.belviro.android.data.event;

public class EBMessageDot {


    private boolean hasMessge;

    public EBMessageDot(boolean hasMessge) {
        this.hasMessge = hasMessge;
    }

    public boolean isHasMessge() {
        return hasMessge;
    }

    public void setHasMessge(boolean hasMessge) {
        this.hasMessge = hasMessge;
    }
}
