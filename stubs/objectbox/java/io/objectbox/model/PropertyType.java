/*
 * Small working replacement for ObjectBox's io.objectbox.model.PropertyType: used where ObjectBox's JVM
 * native library is not served (Arm); the property types MyObjectBox declares. Values are the stand-in's own.
 */
package io.objectbox.model;

public final class PropertyType {
    public static final int Bool = 1;
    public static final int Int = 2;
    public static final int Long = 3;
    public static final int Double = 4;
    public static final int String = 5;

    private PropertyType() {
    }
}
