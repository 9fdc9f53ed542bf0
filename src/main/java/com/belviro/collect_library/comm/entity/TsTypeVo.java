package com.belviro.collect_library.comm.entity;

public class TsTypeVo implements java.io.Serializable {
    public TsTypeVo() {
    }
}
