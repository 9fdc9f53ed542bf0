/*
 * Serializable class with an empty constructor and no state of its own.
 */
package com.belviro.collect_library.comm.entity;

public class RangeVo implements java.io.Serializable {
    public RangeVo() {
    }
}
