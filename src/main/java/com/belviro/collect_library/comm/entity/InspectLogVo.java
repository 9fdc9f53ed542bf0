/*
 * Serializable type without fields, so an instance holds no values at all.
 */
package com.belviro.collect_library.comm.entity;

public class InspectLogVo implements java.io.Serializable {
    public InspectLogVo() {
    }
}
