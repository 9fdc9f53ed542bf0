/*
 * Small working replacement for ObjectBox's io.objectbox.model.PropertyFlags: used where ObjectBox's JVM
 * native library is not served (Arm); the property flags MyObjectBox sets. Values are the stand-in's own.
 */
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NOT_NULL = 2;

    private PropertyFlags() {
    }
}
