package com.belviro.collect_library.comm.entity;

public class HmCAdSearchCompanyVo implements java.io.Serializable {
    public HmCAdSearchCompanyVo() {
    }
}
