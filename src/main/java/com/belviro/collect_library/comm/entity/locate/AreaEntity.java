package com.belviro.collect_library.comm.entity.locate;

public class AreaEntity implements java.io.Serializable {
    public AreaEntity() {
    }
}
