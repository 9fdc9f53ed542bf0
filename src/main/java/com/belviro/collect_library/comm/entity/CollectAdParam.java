package com.belviro.collect_library.comm.entity;

public class CollectAdParam implements java.io.Serializable {
    public CollectAdParam() {
    }
}
