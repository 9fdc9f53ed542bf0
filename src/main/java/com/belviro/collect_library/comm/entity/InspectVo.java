/*
 * No fields or methods here beyond a public no-argument constructor.
 */
package com.belviro.collect_library.comm.entity;

public class InspectVo implements java.io.Serializable {
    public InspectVo() {
    }
}
