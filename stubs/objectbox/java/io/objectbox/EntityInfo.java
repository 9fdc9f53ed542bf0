/*
 * Small working replacement for ObjectBox's io.objectbox.EntityInfo: used where ObjectBox's JVM native
 * library is not served (Arm); the members the generated *_ classes implement. The stand-in store reads
 * an entity's layout (property ids and field names, its cursor factory) from it.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    int getEntityId();

    Class<T> getEntityClass();

    String getDbName();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
