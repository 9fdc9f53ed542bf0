/*
 * Small working replacement for ObjectBox's io.objectbox.BoxStoreBuilder: used where ObjectBox's JVM native
 * library is not served (Arm); the calls MyObjectBox makes. Takes the model (ModelBuilder.build()), the
 * entities' EntityInfo and the Android context, whose files directory gets the store's file
 * (objectbox/data.ser); without a context the store stays in memory.
 */
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    File directory;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) throw new IllegalArgumentException("Model may not be null");
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) throw new IllegalArgumentException("Given object is no Android context");
        directory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
