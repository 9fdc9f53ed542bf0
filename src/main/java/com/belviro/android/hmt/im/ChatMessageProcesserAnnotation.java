/*
 * Marks a chat message processor class with the message types and sub types it renders; the
 * annotation is kept at runtime so ViewProcesserContext can read it.
 */
package com.belviro.android.hmt.im;

import com.belviro.android.hmt.entity.EnumLocalMessageType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Inherited
@Retention(RetentionPolicy.RUNTIME)

public @interface ChatMessageProcesserAnnotation {
    EnumLocalMessageType[] messageType() default {
            EnumLocalMessageType.MESSAGE_PRIVATE,
            EnumLocalMessageType.MESSAGE_AREA_GROUP,
            EnumLocalMessageType.MESSAGE_CUSTOM_GROUP
    };

    // Required, with no default; each sub type is paired with each message type.
    EnumLocalMessageType[] subType();
}
