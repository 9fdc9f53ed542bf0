/*
 * Small working replacement for ObjectBox's io.objectbox.Cursor: used where ObjectBox's JVM native library
 * is not served (Arm); what the generated cursors (HmCCommStoreDbCursor, HmCTsDbCursor) call. Their put()
 * hands the entity's values over in a run of collect* calls: the first carries PUT_FLAG_FIRST and starts
 * a new record, each slot with a non-zero property id stores its value under that id, and the call with
 * PUT_FLAG_COMPLETE writes the record under its key (0: a new id) into the cursor's transaction and
 * returns the id. The `cursor` handle the static calls get leads back to the Cursor object.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> {
    public static final int PUT_FLAG_FIRST = 1;
    public static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    private Map<Integer, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
        tx.opened(this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        OPEN.remove(cursor);
    }

    private static Cursor<?> of(long handle, int flags) {
        Cursor<?> c = OPEN.get(handle);
        if (c == null) throw new IllegalStateException("Cursor " + handle + " is closed");
        if ((flags & PUT_FLAG_FIRST) != 0) c.record = new HashMap<>();
        if (c.record == null) throw new IllegalStateException("put without PUT_FLAG_FIRST");
        return c;
    }

    private Cursor<?> slot(int propertyId, Object value) {
        if (propertyId != 0) record.put(propertyId, value);
        return this;
    }

    private long end(int flags, long key) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> values = record;
        record = null;
        return tx.put(entityInfo, key, values);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return of(cursor, flags).slot(idStr1, valueStr1).slot(idStr2, valueStr2).slot(idStr3, valueStr3)
                .slot(idStr4, valueStr4).end(flags, keyIfComplete);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return of(cursor, flags).slot(idStr1, valueStr1).slot(idStr2, valueStr2).slot(idStr3, valueStr3)
                .slot(idBytes, valueBytes == null ? null : valueBytes.clone())
                .slot(idLong1, valueLong1).slot(idLong2, valueLong2).slot(idLong3, valueLong3)
                .slot(idInt1, valueInt1).slot(idInt2, valueInt2).slot(idInt3, valueInt3)
                .slot(idFloat, valueFloat).slot(idDouble, valueDouble).end(flags, keyIfComplete);
    }
}
