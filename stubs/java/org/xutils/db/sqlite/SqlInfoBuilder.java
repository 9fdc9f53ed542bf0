/*
 * Small working replacement for xUtils3's org.xutils.db.sqlite.SqlInfoBuilder: the CREATE /
 * INSERT / REPLACE / UPDATE / DELETE statements for an entity table, values as bind arguments.
 */
package org.xutils.db.sqlite;

import org.xutils.common.util.KeyValue;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class SqlInfoBuilder {

    private SqlInfoBuilder() {
    }

    public static SqlInfo buildCreateTableSqlInfo(TableEntity<?> table) throws DbException {
        ColumnEntity id = table.getId();
        if (id == null) {
            throw new DbException("missing @Column(isId = true) in " + table.getEntityType().getName());
        }
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" ( ");
        sb.append('"').append(id.getName()).append('"');
        if (id.isAutoId()) {
            sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sb.append(' ').append(id.getColumnDbType()).append(" PRIMARY KEY");
        }
        for (ColumnEntity column : table.getColumnMap().values()) {
            if (column.isId()) continue;
            sb.append(", \"").append(column.getName()).append("\" ").append(column.getColumnDbType());
            if (column.getProperty() != null && column.getProperty().length() > 0) {
                sb.append(' ').append(column.getProperty());
            }
        }
        sb.append(" )");
        return new SqlInfo(sb.toString());
    }

    /** The columns written on insert/replace: every column but an auto id. */
    public static List<KeyValue> entity2KeyValueList(TableEntity<?> table, Object entity) {
        List<KeyValue> list = new ArrayList<>();
        for (ColumnEntity column : table.getColumnMap().values()) {
            if (column.isAutoId()) continue;
            list.add(new KeyValue(column.getName(), column.getColumnValue(entity)));
        }
        return list;
    }

    public static SqlInfo buildInsertSqlInfo(TableEntity<?> table, Object entity) {
        return buildInsertOrReplace("INSERT INTO", table, entity);
    }

    public static SqlInfo buildReplaceSqlInfo(TableEntity<?> table, Object entity) {
        return buildInsertOrReplace("REPLACE INTO", table, entity);
    }

    private static SqlInfo buildInsertOrReplace(String verb, TableEntity<?> table, Object entity) {
        List<KeyValue> kvs = entity2KeyValueList(table, entity);
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder(verb).append(" \"").append(table.getName()).append("\"");
        if (kvs.isEmpty()) {
            sb.append(" DEFAULT VALUES");
        } else {
            sb.append(" (");
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < kvs.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                    values.append(',');
                }
                sb.append('"').append(kvs.get(i).key).append('"');
                values.append('?');
                info.addBindArg(kvs.get(i));
            }
            sb.append(") VALUES (").append(values).append(')');
        }
        info.setSql(sb.toString());
        return info;
    }

    public static SqlInfo buildUpdateSqlInfo(TableEntity<?> table, Object entity, String... updateColumnNames) throws DbException {
        ColumnEntity id = table.getId();
        Object idValue = id.getColumnValue(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + table.getEntityType() + "]'s id value is null");
        }
        HashSet<String> only = null;
        if (updateColumnNames != null && updateColumnNames.length > 0) {
            only = new HashSet<>(Arrays.asList(updateColumnNames));
        }
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("UPDATE \"").append(table.getName()).append("\" SET ");
        boolean first = true;
        for (ColumnEntity column : table.getColumnMap().values()) {
            if (column.isId()) continue;
            if (only != null && !only.contains(column.getName())) continue;
            if (!first) sb.append(',');
            first = false;
            sb.append('"').append(column.getName()).append("\"=?");
            info.addBindArg(column.getColumnValue(entity));
        }
        if (first) {
            return null;
        }
        sb.append(" WHERE \"").append(id.getName()).append("\"=?");
        info.addBindArg(idValue);
        info.setSql(sb.toString());
        return info;
    }

    public static SqlInfo buildUpdateSqlInfo(TableEntity<?> table, WhereBuilder whereBuilder, KeyValue... nameValuePairs) {
        if (nameValuePairs == null || nameValuePairs.length == 0) {
            return null;
        }
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("UPDATE \"").append(table.getName()).append("\" SET ");
        for (int i = 0; i < nameValuePairs.length; i++) {
            if (i > 0) sb.append(',');
            sb.append('"').append(nameValuePairs[i].key).append("\"=?");
            info.addBindArg(nameValuePairs[i]);
        }
        appendWhere(sb, info, whereBuilder);
        info.setSql(sb.toString());
        return info;
    }

    public static SqlInfo buildDeleteSqlInfo(TableEntity<?> table, Object entity) throws DbException {
        ColumnEntity id = table.getId();
        Object idValue = id.getColumnValue(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + table.getEntityType() + "]'s id value is null");
        }
        return buildDeleteSqlInfoById(table, idValue);
    }

    public static SqlInfo buildDeleteSqlInfoById(TableEntity<?> table, Object idValue) throws DbException {
        if (idValue == null) {
            throw new DbException("this entity[" + table.getEntityType() + "]'s id value is null");
        }
        SqlInfo info = new SqlInfo();
        info.setSql("DELETE FROM \"" + table.getName() + "\" WHERE \"" + table.getId().getName() + "\"=?");
        info.addBindArg(idValue);
        return info;
    }

    public static SqlInfo buildDeleteSqlInfo(TableEntity<?> table, WhereBuilder whereBuilder) {
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("DELETE FROM \"").append(table.getName()).append('"');
        appendWhere(sb, info, whereBuilder);
        info.setSql(sb.toString());
        return info;
    }

    /**
     * Binds the where arguments as parameters. xUtils3 appends the WhereBuilder text, with its
     * values already written into it.
     */
    static void appendWhere(StringBuilder sb, SqlInfo info, WhereBuilder whereBuilder) {
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(whereBuilder.getSql());
            info.addBindArgs(whereBuilder.getArgs());
        }
    }
}
