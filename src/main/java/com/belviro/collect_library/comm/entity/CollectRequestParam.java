package com.belviro.collect_library.comm.entity;

public class CollectRequestParam implements java.io.Serializable {
    public CollectRequestParam() {
    }
}
