/*
 * Holds no data: a Serializable class with only an empty public constructor.
 */
package com.belviro.collect_library.comm.entity;

public class HmCAdSimilarVo implements java.io.Serializable {
    public HmCAdSimilarVo() {
    }
}
