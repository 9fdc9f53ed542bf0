/*
 * Small working replacement for xUtils3's org.xutils.ex.DbException: thrown by DbManager/Selector
 * when an SQLite statement or the entity mapping fails.
 */
package org.xutils.ex;

public class DbException extends BaseException {
    public DbException() {
        super();
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
