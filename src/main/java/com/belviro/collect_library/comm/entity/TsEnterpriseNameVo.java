/*
 * Empty Serializable type: a public no-argument constructor and nothing else.
 */
package com.belviro.collect_library.comm.entity;

public class TsEnterpriseNameVo implements java.io.Serializable {
    public TsEnterpriseNameVo() {
    }
}
