/*
 * Small working replacement for xUtils3's org.xutils.db.table.ColumnUtils: how Java field
 * values are stored in SQLite (booleans as 1/0, dates as epoch milliseconds, numbers as
 * INTEGER/REAL, byte[] as BLOB, the rest as TEXT) and read back from a Cursor.
 */
package org.xutils.db.table;

import android.database.Cursor;

import java.util.Date;

public final class ColumnUtils {
    private ColumnUtils() {
    }

    /** The value SQLite gets for a Java value: Long, Double, String, byte[] or null. */
    public static Object toDbValue(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Character) return (long) ((Character) value).charValue();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof byte[]) return value;
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value.toString();
    }

    /** The SQLite column type for a field type. */
    public static String dbType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class
                || type == char.class || type == Character.class
                || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public static boolean isAutoIdType(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /** Reads column index of the cursor as the given field type; null for SQL NULL. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) return null;
        if (type == String.class || type == CharSequence.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                String s = cursor.getString(index);
                return "1".equals(s) || "true".equalsIgnoreCase(s);
            }
            return cursor.getInt(index) == 1;
        }
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == char.class || type == Character.class) return (char) cursor.getInt(index);
        if (type == java.sql.Date.class) return new java.sql.Date(cursor.getLong(index));
        if (Date.class.isAssignableFrom(type)) return new Date(cursor.getLong(index));
        if (type == byte[].class) return cursor.getBlob(index);
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        return cursor.getString(index);
    }
}
