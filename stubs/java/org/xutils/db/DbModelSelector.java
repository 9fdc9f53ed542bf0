/*
 * Small working replacement for xUtils3's org.xutils.db.DbModelSelector: a Selector narrowed to
 * chosen column expressions and/or GROUP BY (with HAVING), returning DbModel rows.
 */
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class DbModelSelector {

    private String[] columnExpressions;
    private String groupByColumnName;
    private WhereBuilder having;
    private final Selector<?> selector;

    DbModelSelector(Selector<?> selector, String groupByColumnName) {
        this.selector = selector;
        this.groupByColumnName = groupByColumnName;
    }

    DbModelSelector(Selector<?> selector, String[] columnExpressions) {
        this.selector = selector;
        this.columnExpressions = columnExpressions;
    }

    public DbModelSelector where(WhereBuilder whereBuilder) {
        selector.where(whereBuilder);
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        selector.where(columnName, op, value);
        return this;
    }

    public DbModelSelector and(String columnName, String op, Object value) {
        selector.and(columnName, op, value);
        return this;
    }

    public DbModelSelector and(WhereBuilder where) {
        selector.and(where);
        return this;
    }

    public DbModelSelector or(String columnName, String op, Object value) {
        selector.or(columnName, op, value);
        return this;
    }

    public DbModelSelector or(WhereBuilder where) {
        selector.or(where);
        return this;
    }

    public DbModelSelector expr(String expr) {
        selector.expr(expr);
        return this;
    }

    public DbModelSelector groupBy(String columnName) {
        this.groupByColumnName = columnName;
        return this;
    }

    public DbModelSelector having(WhereBuilder whereBuilder) {
        this.having = whereBuilder;
        return this;
    }

    public DbModelSelector select(String... columnExpressions) {
        this.columnExpressions = columnExpressions;
        return this;
    }

    public DbModelSelector orderBy(String columnName) {
        selector.orderBy(columnName);
        return this;
    }

    public DbModelSelector orderBy(String columnName, boolean desc) {
        selector.orderBy(columnName, desc);
        return this;
    }

    public DbModelSelector limit(int limit) {
        selector.limit(limit);
        return this;
    }

    public DbModelSelector offset(int offset) {
        selector.offset(offset);
        return this;
    }

    public DbModel findFirst() throws DbException {
        if (!selector.getTable().tableIsExist()) return null;
        // The limit of 1 goes only into this one query, and the wrapped selector's own limit is
        // left as it was. xUtils3's findFirst calls limit(1) on the selector itself, so a later
        // findAll on the same selector is also cut to one row there.
        Cursor cursor = selector.getTable().getDb().execQuery(toSqlInfo(1));
        try {
            return cursor.moveToNext() ? toDbModel(cursor) : null;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
    }

    public List<DbModel> findAll() throws DbException {
        if (!selector.getTable().tableIsExist()) return null;
        Cursor cursor = selector.getTable().getDb().execQuery(toSqlInfo(selector.getLimit()));
        try {
            List<DbModel> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(toDbModel(cursor));
            }
            return result;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
    }

    static DbModel toDbModel(Cursor cursor) {
        DbModel model = new DbModel();
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            // A BLOB column comes out as null here. On Android, Cursor.getString on a BLOB column
            // throws, and xUtils3's own DbModel reading calls getString for every column.
            String value = cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? null : cursor.getString(i);
            model.add(cursor.getColumnName(i), value);
        }
        return model;
    }

    SqlInfo toSqlInfo(int limit) {
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("SELECT ");
        if (columnExpressions != null && columnExpressions.length > 0) {
            for (int i = 0; i < columnExpressions.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(columnExpressions[i]);
            }
        } else if (groupByColumnName != null && groupByColumnName.length() > 0) {
            sb.append('"').append(groupByColumnName).append('"');
        } else {
            sb.append('*');
        }
        sb.append(" FROM \"").append(selector.getTable().getName()).append('"');
        WhereBuilder where = selector.getWhereBuilder();
        if (where != null && where.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(where.getSql());
            info.addBindArgs(where.getArgs());
        }
        if (groupByColumnName != null && groupByColumnName.length() > 0) {
            sb.append(" GROUP BY \"").append(groupByColumnName).append('"');
            if (having != null && having.getWhereItemSize() > 0) {
                sb.append(" HAVING ").append(having.getSql());
                info.addBindArgs(having.getArgs());
            }
        }
        selector.appendOrderAndLimit(sb, limit);
        info.setSql(sb.toString());
        return info;
    }

    @Override
    public String toString() {
        return toSqlInfo(selector.getLimit()).toString();
    }
}
