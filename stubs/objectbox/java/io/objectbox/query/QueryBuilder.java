/*
 * Small working replacement for ObjectBox's io.objectbox.query.QueryBuilder: used where ObjectBox's JVM
 * native library is not served (Arm); the calls HmCCollectElderlyDbUtil makes: equal conditions on string
 * properties (all must hold), then build().
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<Query.Condition> conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        conditions.add(new Query.Condition(property.id, value, order == StringOrder.CASE_SENSITIVE));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions));
    }
}
