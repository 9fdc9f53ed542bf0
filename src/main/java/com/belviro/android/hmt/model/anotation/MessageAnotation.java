/*
 * Marks a class, and through @Inherited its subclasses, at runtime with one local sub-message
 * type, a set of local message types and a set of network message types.
 */
package com.belviro.android.hmt.model.anotation;

import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.enums.EnumMessageType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MessageAnotation{

    EnumLocalMessageType localSubMessageType();

    EnumLocalMessageType[] localMessageType();

    EnumMessageType[] netMessageType();

}
