/*
 * Type annotation, inherited by subclasses and readable by reflection at runtime.
 */
package com.belviro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface RemotePush {

	/**
	 * Required; has no default value.
	 */
	String pushId();
}
