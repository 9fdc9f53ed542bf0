/*
 * Small working replacement for ObjectBox's io.objectbox.Box: used where ObjectBox's JVM native library is
 * not served (Arm). put() runs the entity's generated cursor in a write transaction and commits it (the
 * cursor writes the assigned id back); get() and queries read a record back into a new entity: built
 * through its no-argument constructor, then each field named by the EntityInfo's properties is set
 * (through reflection) to the value stored under that property's id, the id property to the record's id.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T entity) {
        try (Transaction tx = store.beginTx()) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(tx, tx.newCursorHandle(), store);
            long id = cursor.put(entity);
            tx.commit();
            return id;
        }
    }

    public T get(long id) {
        Map<Integer, Object> values = store.records(info).get(id);
        return values == null ? null : read(id, values);
    }

    public boolean remove(T entity) {
        return store.remove(info, info.getIdGetter().getId(entity));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Records of this box by id, in id order (for queries). */
    public Map<Long, Map<Integer, Object>> records() {
        return store.records(info);
    }

    /** The entity of a stored record. */
    public T read(long id, Map<Integer, Object> values) {
        try {
            Constructor<T> make = info.getEntityClass().getDeclaredConstructor();
            make.setAccessible(true);
            T entity = make.newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Field f = field(info.getEntityClass(), p.name);
                f.set(entity, convert(p.isId ? (Object) id : values.get(p.id), f.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared in a superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (!type.isPrimitive()) return null;
            value = 0L;
        }
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return value;
    }
}
