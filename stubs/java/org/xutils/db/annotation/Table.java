/*
 * Small working replacement for xUtils3's @Table: marks an entity class stored by DbManager;
 * name is the SQLite table, onCreated SQL runs once right after the table is created.
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String onCreated() default "";
}
