package com.belviro.collect_library.comm.entity;

public class HmCStoreTagItemVo implements java.io.Serializable {
    public HmCStoreTagItemVo() {
    }
}
