/*
 * Small working replacement for ObjectBox's io.objectbox.Transaction: used where ObjectBox's JVM native
 * library is not served (Arm). A write transaction of the stand-in store: the records its cursors complete
 * get their ids at once and reach the store together on commit(); close() drops what was not committed.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Transaction implements AutoCloseable {
    private static final AtomicLong HANDLES = new AtomicLong();

    private final BoxStore store;
    private final List<Cursor<?>> cursors = new ArrayList<>();
    private final List<BoxStore.Write> writes = new ArrayList<>();
    private boolean closed;

    Transaction(BoxStore store) {
        this.store = store;
    }

    /** A new handle for a cursor of this transaction (what CursorFactory.createCursor is given). */
    long newCursorHandle() {
        return HANDLES.incrementAndGet();
    }

    void opened(Cursor<?> cursor) {
        cursors.add(cursor);
    }

    long put(EntityInfo<?> info, long key, java.util.Map<Integer, Object> values) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        long id = key != 0 ? key : store.nextId(info);
        writes.add(new BoxStore.Write(info.getEntityId(), id, values));
        return id;
    }

    public void commit() {
        if (closed) throw new IllegalStateException("Transaction is closed");
        store.apply(writes);
        writes.clear();
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        for (Cursor<?> c : cursors) c.close();
        cursors.clear();
        writes.clear();
    }
}
