/*
 * Small working replacement for xUtils3's @Column: marks an entity field stored as a column.
 * name is the column, property extra SQL for its definition (e.g. "NOT NULL"), isId marks the
 * primary key, which autoGen (for int/long ids) lets SQLite assign.
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
