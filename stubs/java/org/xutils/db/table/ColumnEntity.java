/*
 * Small working replacement for xUtils3's org.xutils.db.table.ColumnEntity: one @Column field of
 * an entity class: its column name and type, whether it is the (auto-generated) id, and reading
 * and writing its value by reflection.
 */
package org.xutils.db.table;

import android.database.Cursor;

import org.xutils.db.annotation.Column;

import java.lang.reflect.Field;

public final class ColumnEntity {

    protected final String name;
    private final String property;
    private final boolean isId;
    private final boolean isAutoId;
    protected final Field columnField;
    protected final String dbType;

    ColumnEntity(Field field, Column column) {
        field.setAccessible(true);
        this.columnField = field;
        this.name = column.name();
        this.property = column.property();
        this.isId = column.isId();
        this.isAutoId = isId && column.autoGen() && ColumnUtils.isAutoIdType(field.getType());
        this.dbType = ColumnUtils.dbType(field.getType());
    }

    public String getName() {
        return name;
    }

    public String getProperty() {
        return property;
    }

    public boolean isId() {
        return isId;
    }

    public boolean isAutoId() {
        return isAutoId;
    }

    public Field getColumnField() {
        return columnField;
    }

    public String getColumnDbType() {
        return dbType;
    }

    /**
     * Reads the field directly through reflection. xUtils3 uses the entity's getter and setter
     * when the class has them, and falls back to the field otherwise.
     */
    public Object getFieldValue(Object entity) {
        if (entity == null) return null;
        try {
            return columnField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value to store; for an auto id that is still unset (null or 0), null. */
    public Object getColumnValue(Object entity) {
        Object value = getFieldValue(entity);
        if (isAutoId && (value == null || (value instanceof Number && ((Number) value).longValue() == 0))) {
            return null;
        }
        return ColumnUtils.toDbValue(value);
    }

    public void setAutoIdValue(Object entity, long value) {
        Class<?> type = columnField.getType();
        Object v;
        if (type == int.class || type == Integer.class) v = (int) value;
        else v = value;
        setFieldValue(entity, v);
    }

    public void setValueFromCursor(Object entity, Cursor cursor, int index) {
        Object value = ColumnUtils.read(cursor, index, columnField.getType());
        if (value == null && columnField.getType().isPrimitive()) {
            return;
        }
        setFieldValue(entity, value);
    }

    private void setFieldValue(Object entity, Object value) {
        try {
            columnField.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
