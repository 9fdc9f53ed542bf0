package com.belviro.collect_library.comm.entity;

public class HmCAddressVo implements java.io.Serializable {
    public HmCAddressVo() {
    }
}
