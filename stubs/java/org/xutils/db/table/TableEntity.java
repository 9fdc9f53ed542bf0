/*
 * Small working replacement for xUtils3's org.xutils.db.table.TableEntity: the table of an
 * @Table entity class (name, onCreated SQL, id column, @Column fields of the class and its
 * superclasses), whether it exists in the database, and creating entity objects.
 */
package org.xutils.db.table;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public final class TableEntity<T> {

    private final DbManager db;
    private final String name;
    private final String onCreated;
    private final Class<T> entityType;
    private Constructor<T> constructor;
    private ColumnEntity id;
    private final LinkedHashMap<String, ColumnEntity> columnMap = new LinkedHashMap<>();

    public TableEntity(DbManager db, Class<T> entityType) throws Throwable {
        this.db = db;
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("missing @Table on " + entityType.getName());
        }
        this.name = table.name();
        this.onCreated = table.onCreated();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                if (column == null || columnMap.containsKey(column.name())) {
                    continue;
                }
                ColumnEntity entity = new ColumnEntity(field, column);
                columnMap.put(entity.getName(), entity);
                if (entity.isId() && id == null) {
                    id = entity;
                }
            }
        }
    }

    /** A new entity through the class's no-argument constructor (needed only for reading rows). */
    public T createEntity() throws Throwable {
        if (constructor == null) {
            Constructor<T> c = entityType.getDeclaredConstructor();
            c.setAccessible(true);
            constructor = c;
        }
        return constructor.newInstance();
    }

    /** Whether the table is in the database now (read from sqlite_master each time). */
    public boolean tableIsExist() throws DbException {
        Cursor cursor = db.getDatabase().rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
    }

    public DbManager getDb() {
        return db;
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String getOnCreated() {
        return onCreated;
    }

    public ColumnEntity getId() {
        return id;
    }

    public LinkedHashMap<String, ColumnEntity> getColumnMap() {
        return columnMap;
    }

    /** The column for a cursor column name (exact, else ignoring case as SQLite does). */
    ColumnEntity findColumn(String columnName) {
        ColumnEntity c = columnMap.get(columnName);
        if (c != null) return c;
        for (ColumnEntity e : columnMap.values()) {
            if (e.getName().equalsIgnoreCase(columnName)) return e;
        }
        return null;
    }

    /** A new entity filled from the cursor's current row. */
    public T fromCursor(Cursor cursor) throws Throwable {
        T entity = createEntity();
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            ColumnEntity column = findColumn(cursor.getColumnName(i));
            if (column != null) {
                column.setValueFromCursor(entity, cursor, i);
            }
        }
        return entity;
    }

    @Override
    public String toString() {
        return name;
    }
}
