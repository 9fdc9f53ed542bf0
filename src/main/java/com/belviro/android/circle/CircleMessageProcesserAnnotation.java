/*
 * Runtime-visible, inheritable marker for circle message processor classes, naming the local
 * circle types the class handles and its network class.
 */
package com.belviro.android.circle;

import com.belviro.android.circle.dto.EnumLocalCircleType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CircleMessageProcesserAnnotation {
    EnumLocalCircleType[] circleType();
    Class netClass();
}
