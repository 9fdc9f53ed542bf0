/*
 * Small working replacement for xUtils3's org.xutils.db.sqlite.WhereBuilder: builds a WHERE
 * clause from (column, operator, value) terms joined with AND/OR, nested builders and raw
 * expressions. Values become bind arguments ("?"); "= null" / "!= null" become IS (NOT) NULL,
 * IN / NOT IN take a collection or array, BETWEEN a pair.
 */
package org.xutils.db.sqlite;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final List<String> whereItems = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder result = new WhereBuilder();
        result.appendCondition(null, columnName, op, value);
        return result;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        appendCondition(whereItems.size() == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder and(WhereBuilder where) {
        return appendBuilder("AND", where);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        appendCondition(whereItems.size() == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    public WhereBuilder or(WhereBuilder where) {
        return appendBuilder("OR", where);
    }

    /** Appends raw SQL (the caller's own text, added as given). */
    public WhereBuilder expr(String expr) {
        whereItems.add(" " + expr);
        return this;
    }

    public int getWhereItemSize() {
        return whereItems.size();
    }

    /** The clause with "?" placeholders. */
    public String getSql() {
        StringBuilder sb = new StringBuilder();
        for (String item : whereItems) {
            sb.append(item);
        }
        return sb.toString().trim();
    }

    public List<Object> getArgs() {
        return new ArrayList<>(args);
    }

    @Override
    public String toString() {
        return getSql();
    }

    private WhereBuilder appendBuilder(String join, WhereBuilder where) {
        if (where == null || where.getWhereItemSize() == 0) {
            return this;
        }
        String j = whereItems.size() == 0 ? " " : " " + join + " ";
        whereItems.add(j + "(" + where.getSql() + ")");
        args.addAll(where.args);
        return this;
    }

    /**
     * Each value goes into args with a "?" in the text. xUtils3 instead writes converted values
     * into the clause as literals, with text quoted and its single quotes doubled.
     */
    private void appendCondition(String conj, String columnName, String op, Object value) {
        StringBuilder sb = new StringBuilder();
        if (whereItems.size() > 0) {
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(conj)) {
            sb.append(conj).append(" ");
        }
        sb.append("\"").append(columnName).append("\"");
        String o = op == null ? "=" : op.trim();
        if ("!=".equals(o)) o = "<>";
        else if ("==".equals(o)) o = "=";
        String upper = o.toUpperCase();
        if (value == null) {
            if ("=".equals(o)) sb.append(" IS NULL");
            else if ("<>".equals(o)) sb.append(" IS NOT NULL");
            else {
                sb.append(" ").append(o).append(" NULL");
            }
        } else if ("IN".equals(upper) || "NOT IN".equals(upper)) {
            List<Object> items = toList(value);
            sb.append(" ").append(upper).append(" (");
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) sb.append(",");
                sb.append("?");
                args.add(items.get(i));
            }
            sb.append(")");
        } else if ("BETWEEN".equals(upper) || "NOT BETWEEN".equals(upper)) {
            List<Object> items = toList(value);
            if (items.size() != 2) {
                throw new IllegalArgumentException("value must have two items: " + value);
            }
            sb.append(" ").append(upper).append(" ? AND ?");
            args.add(items.get(0));
            args.add(items.get(1));
        } else {
            sb.append(" ").append(upper).append(" ?");
            args.add(value);
        }
        whereItems.add(sb.toString());
    }

    private static List<Object> toList(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) items.add(item);
        } else if (value.getClass().isArray()) {
            int len = Array.getLength(value);
            for (int i = 0; i < len; i++) items.add(Array.get(value, i));
        } else {
            items.add(value);
        }
        return items;
    }
}
