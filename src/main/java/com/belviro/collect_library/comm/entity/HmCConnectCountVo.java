package com.belviro.collect_library.comm.entity;

public class HmCConnectCountVo implements java.io.Serializable {
    public HmCConnectCountVo() {
    }
}
