/*
 * Small working replacement for xUtils3's org.xutils.db.Selector: a SELECT over one entity
 * table (where/and/or/expr, orderBy, limit/offset) returning entities, a count, or - through
 * select()/groupBy() - DbModel rows. findAll() gives null while the table does not exist yet.
 */
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {

    private final TableEntity<T> table;
    private WhereBuilder whereBuilder;
    private List<OrderBy> orderByList;
    private int limit = 0;
    private int offset = 0;

    private Selector(TableEntity<T> table) {
        this.table = table;
    }

    static <T> Selector<T> from(TableEntity<T> table) {
        return new Selector<T>(table);
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        builder().and(columnName, op, value);
        return this;
    }

    public Selector<T> and(WhereBuilder where) {
        builder().and(where);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        builder().or(columnName, op, value);
        return this;
    }

    public Selector<T> or(WhereBuilder where) {
        builder().or(where);
        return this;
    }

    public Selector<T> expr(String expr) {
        builder().expr(expr);
        return this;
    }

    private WhereBuilder builder() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }

    public DbModelSelector groupBy(String columnName) {
        return new DbModelSelector(this, columnName);
    }

    public DbModelSelector select(String... columnExpressions) {
        return new DbModelSelector(this, columnExpressions);
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        if (orderByList == null) {
            orderByList = new ArrayList<>(5);
        }
        orderByList.add(new OrderBy(columnName, desc));
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public TableEntity<T> getTable() {
        return table;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public List<OrderBy> getOrderByList() {
        return orderByList;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public T findFirst() throws DbException {
        if (!table.tableIsExist()) return null;
        // Passes a limit of 1 to the SQL without storing it, so this selector's own limit stays as
        // it was; xUtils3's findFirst calls limit(1) on the selector itself.
        Cursor cursor = table.getDb().execQuery(toSqlInfo(1));
        try {
            if (cursor.moveToNext()) {
                return table.fromCursor(cursor);
            }
            return null;
        } catch (Throwable e) {
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        } finally {
            cursor.close();
        }
    }

    public List<T> findAll() throws DbException {
        if (!table.tableIsExist()) return null;
        Cursor cursor = table.getDb().execQuery(toSqlInfo(limit));
        try {
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
            return result;
        } catch (Throwable e) {
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        } finally {
            cursor.close();
        }
    }

    public long count() throws DbException {
        if (!table.tableIsExist()) return 0;
        DbModelSelector dmSelector = this.select("count(\"" + table.getId().getName() + "\") as count");
        DbModel firstModel = dmSelector.findFirst();
        if (firstModel != null) {
            return firstModel.getLong("count");
        }
        return 0;
    }

    SqlInfo toSqlInfo(int limit) {
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("SELECT * FROM \"").append(table.getName()).append('"');
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(whereBuilder.getSql());
            info.addBindArgs(whereBuilder.getArgs());
        }
        appendOrderAndLimit(sb, limit);
        info.setSql(sb.toString());
        return info;
    }

    void appendOrderAndLimit(StringBuilder sb, int limit) {
        if (orderByList != null && !orderByList.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(orderByList.get(i));
            }
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
    }

    @Override
    public String toString() {
        // Gives the SQL followed by the bind argument list, so the text cannot be run as SQL on
        // its own. In xUtils3, toString is the complete query with the values written into it.
        return toSqlInfo(limit).toString();
    }

    public static final class OrderBy {
        private final String columnName;
        private final boolean desc;

        public OrderBy(String columnName, boolean desc) {
            this.columnName = columnName;
            this.desc = desc;
        }

        @Override
        public String toString() {
            return "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        }
    }
}
