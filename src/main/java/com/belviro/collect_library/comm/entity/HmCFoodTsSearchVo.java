package com.belviro.collect_library.comm.entity;

public class HmCFoodTsSearchVo implements java.io.Serializable {
    public HmCFoodTsSearchVo() {
    }
}
