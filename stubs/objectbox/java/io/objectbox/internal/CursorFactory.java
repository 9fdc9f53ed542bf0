/*
 * Small working replacement for ObjectBox's io.objectbox.internal.CursorFactory: used where ObjectBox's JVM
 * native library is not served (Arm); the generated *_ classes hand out their cursor's Factory through it.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
