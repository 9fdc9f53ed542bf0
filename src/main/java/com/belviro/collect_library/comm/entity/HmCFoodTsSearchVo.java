package com.belviro.collect_library.comm.entity;

import java.util.List;

/** One page of enterprise subjects (hmcsEnterprise/v2/enterprise/list and listBySearch). */
public class HmCFoodTsSearchVo implements java.io.Serializable {
    public List<HmCSubjectVo> list;

    public HmCFoodTsSearchVo() {
    }
}
