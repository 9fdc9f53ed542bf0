/*
 * Small working replacement for ObjectBox's io.objectbox.model.EntityFlags: used where ObjectBox's JVM
 * native library is not served (Arm); the entity flag MyObjectBox sets (the stand-in store always builds
 * entities through their no-argument constructor). The value is the stand-in's own.
 */
package io.objectbox.model;

public final class EntityFlags {
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;

    private EntityFlags() {
    }
}
