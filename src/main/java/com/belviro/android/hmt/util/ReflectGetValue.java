/*
 * Uses reflection over each class from the object's own class up to, but not including, Object.
 * setFieldValue indexes the source's non-static fields by name and assigns each matching writable
 * target field. getFiledStringValueMap turns an object's set fields into a map from name to text.
 */
package com.belviro.android.hmt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies field values between objects by name, e.g. a message row into its parent row.
 */
public class ReflectGetValue {

    /**
     * Copies every non-static field of target's class hierarchy that source also has (same name,
     * assignable type) from source into target.
     */
    public static void setFieldValue(Object source, Object target) throws IllegalAccessException {
        if (source == null || target == null) {
            return;
        }
        Map<String, Field> sourceFields = new HashMap<>();
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The walk goes from subclass upward and keeps the first name seen, so a subclass
                // field shadows a superclass field of the same name.
                if (!Modifier.isStatic(field.getModifiers()) && !sourceFields.containsKey(field.getName())) {
                    sourceFields.put(field.getName(), field);
                }
            }
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and final target fields are skipped, so they keep their values.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Field from = sourceFields.get(field.getName());
                // Types must be assignable. A source Integer fills a Number field, but a primitive
                // int source does not fill an Integer field, because isAssignableFrom does not
                // box.
                if (from == null || !field.getType().isAssignableFrom(from.getType())) {
                    continue;
                }
                from.setAccessible(true);
                field.setAccessible(true);
                // Null source values are copied too and overwrite what target held.
                field.set(target, from.get(source));
            }
        }
    }

    /** Field name -> value as text, of every non-static field that is set. */
    public static Map<String, String> getFiledStringValueMap(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Same shadowing rule: a name already mapped from a subclass is not replaced.
                if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Fields holding null are left out instead of mapped to "null".
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
