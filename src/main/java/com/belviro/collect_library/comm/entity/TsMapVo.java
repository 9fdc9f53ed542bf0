/*
 * Serializable class with no members besides its empty public constructor.
 */
package com.belviro.collect_library.comm.entity;

public class TsMapVo implements java.io.Serializable {
    public TsMapVo() {
    }
}
