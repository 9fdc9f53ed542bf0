/*
 * Marker annotation for types, inherited by subclasses and kept in class files but not at runtime.
 */
package com.belviro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.CLASS)
@Target(value = ElementType.TYPE)
public @interface CircleAnotationInvoke {
	
}
