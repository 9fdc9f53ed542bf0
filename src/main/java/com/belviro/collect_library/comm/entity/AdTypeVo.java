package com.belviro.collect_library.comm.entity;

public class AdTypeVo implements java.io.Serializable {
    public AdTypeVo() {
    }
}
