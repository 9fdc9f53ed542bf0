/*
 * Small working replacement for ObjectBox's io.objectbox.internal.IdGetter: used where ObjectBox's JVM
 * native library is not served (Arm); reads an entity's id (Box.remove uses it).
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
