/*
 * Small working replacement for xUtils3's org.xutils.db.sqlite.SqlInfo: one SQL statement with
 * its bind arguments (values are always passed as parameters, never pasted into the SQL).
 */
package org.xutils.db.sqlite;

import org.xutils.common.util.KeyValue;
import org.xutils.db.table.ColumnUtils;

import java.util.ArrayList;
import java.util.List;

public final class SqlInfo {
    private String sql;
    private List<Object> bindArgs;

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /** Adds one bind argument; the value is converted to what SQLite stores (see ColumnUtils). */
    public void addBindArg(KeyValue kv) {
        addBindArg(kv.value);
    }

    public void addBindArg(Object value) {
        if (bindArgs == null) {
            bindArgs = new ArrayList<>();
        }
        bindArgs.add(ColumnUtils.toDbValue(value));
    }

    public void addBindArgs(List<?> values) {
        for (Object v : values) {
            addBindArg(v);
        }
    }

    public Object[] getBindArgs() {
        return bindArgs == null ? new Object[0] : bindArgs.toArray();
    }

    public String[] getBindArgsAsStrArray() {
        Object[] args = getBindArgs();
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] == null ? null : args[i].toString();
        }
        return out;
    }

    @Override
    public String toString() {
        return sql + (bindArgs == null ? "" : " " + bindArgs);
    }
}
