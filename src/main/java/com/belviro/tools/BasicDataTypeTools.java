package com.belviro.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the names of Java's primitive types ("int", "boolean"...) to their classes, which
 * Class.forName cannot find.
 */
public class BasicDataTypeTools {

    private static final Map<String, Class> BASIC = new HashMap<>();

    static {
        BASIC.put("int", int.class);
        BASIC.put("long", long.class);
        BASIC.put("short", short.class);
        BASIC.put("byte", byte.class);
        BASIC.put("char", char.class);
        BASIC.put("boolean", boolean.class);
        BASIC.put("float", float.class);
        BASIC.put("double", double.class);
        BASIC.put("void", void.class);
    }

    /** The primitive class of that name, or null for any other name. */
    public static Class getClassByString(String name) {
        return name == null ? null : BASIC.get(name);
    }
}
