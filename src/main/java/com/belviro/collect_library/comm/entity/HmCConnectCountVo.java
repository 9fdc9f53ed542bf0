package com.belviro.collect_library.comm.entity;

import java.io.Serializable;

/**
 * How many records of a collect type are already connected to a subject.
 */
public class HmCConnectCountVo implements Serializable {
    private int count;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
