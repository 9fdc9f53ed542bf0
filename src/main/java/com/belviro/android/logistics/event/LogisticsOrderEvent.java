/*
 * Event object carrying a single public, mutable order id.
 */
package com.belviro.android.logistics.event;

public class LogisticsOrderEvent {

    public int orderid;

    public LogisticsOrderEvent(int orderid) {
        this.orderid = orderid;
    }

}
