package com.belviro.collect_library.comm.entity;

public class EnterpirseDto implements java.io.Serializable {
    public EnterpirseDto() {
    }
}
