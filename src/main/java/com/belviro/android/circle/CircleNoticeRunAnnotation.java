/*
 * Runtime annotation that gives a notice processor class its notice type key and the class its
 * network type object is parsed into.
 */
package com.belviro.android.circle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用以标识 朋友圈提醒处理类型注解，并注解带type 提醒类别
 * */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CircleNoticeRunAnnotation {
    int type();

    Class netTypeObjClass();
}
