/*
 * Small working replacement for ObjectBox's io.objectbox.query.Query: used where ObjectBox's JVM native
 * library is not served (Arm). findFirst(): the box's record of lowest id whose stored values meet every
 * condition of the builder, read back as an entity, or null.
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;

public class Query<T> {
    static final class Condition {
        final int propertyId;
        final String value;
        final boolean caseSensitive;

        Condition(int propertyId, String value, boolean caseSensitive) {
            this.propertyId = propertyId;
            this.value = value;
            this.caseSensitive = caseSensitive;
        }

        boolean holds(Map<Integer, Object> values) {
            Object stored = values.get(propertyId);
            if (stored == null || value == null) return stored == null && value == null;
            return caseSensitive ? value.equals(stored) : value.equalsIgnoreCase(stored.toString());
        }
    }

    private final Box<T> box;
    private final List<Condition> conditions;

    Query(Box<T> box, List<Condition> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    public T findFirst() {
        for (Map.Entry<Long, Map<Integer, Object>> record : box.records().entrySet()) {
            boolean all = true;
            for (Condition c : conditions) all &= c.holds(record.getValue());
            if (all) return box.read(record.getKey(), record.getValue());
        }
        return null;
    }
}
