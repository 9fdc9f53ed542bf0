package com.belviro.collect_library.comm.entity;

public class HmCUpFileVo implements java.io.Serializable {
    public HmCUpFileVo() {
    }
}
