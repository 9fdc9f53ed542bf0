/*
 * Runtime-retained type annotation carrying a list of EnumLocalCircleVoType values that reflection
 * can read; @Inherited passes it on to subclasses.
 */
package com.belviro.android.circle;

import com.belviro.android.circle.dto.EnumLocalCircleVoType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CircleVoAnnotation {

	EnumLocalCircleVoType[] circleType();
}
