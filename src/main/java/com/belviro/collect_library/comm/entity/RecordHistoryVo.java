/*
 * Carries no fields; every instance holds the same empty state.
 */
package com.belviro.collect_library.comm.entity;

public class RecordHistoryVo implements java.io.Serializable {
    public RecordHistoryVo() {
    }
}
