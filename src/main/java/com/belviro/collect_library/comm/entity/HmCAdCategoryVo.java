/*
 * Serializable type with no fields; it carries nothing but its class.
 */
package com.belviro.collect_library.comm.entity;

public class HmCAdCategoryVo implements java.io.Serializable {
    public HmCAdCategoryVo() {
    }
}
