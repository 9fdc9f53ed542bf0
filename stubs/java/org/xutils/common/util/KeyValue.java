/*
 * Small working replacement for xUtils3's org.xutils.common.util.KeyValue: a column (or request
 * parameter) name and its value, as passed to DbManager.update(Class, WhereBuilder, KeyValue...).
 */
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getValueStr() {
        return value == null ? null : value.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyValue other = (KeyValue) o;
        return key == null ? other.key == null : key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "KeyValue{key='" + key + "', value=" + value + "}";
    }
}
