/*
 * Empty Serializable class; an instance has no state to read or write.
 */
package com.belviro.collect_library.comm.entity;

public class HmOutdoorVo implements java.io.Serializable {
    public HmOutdoorVo() {
    }
}
