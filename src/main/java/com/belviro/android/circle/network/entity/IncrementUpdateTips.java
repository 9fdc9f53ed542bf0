/*
 * Declares the status codes of an incremental update: 0 for insert, 1 for delete and 2 for update.
 */
package com.belviro.android.circle.network.entity;

public class IncrementUpdateTips {
    public static final Integer STATUS_OF_INSERT = 0;
    public static final Integer STATUS_OF_DELETE = 1;
    public static final Integer STATUS_OF_UPDATE = 2;
}
