/*
 * Small working replacement for ObjectBox's io.objectbox.BoxStore: used where ObjectBox's JVM native
 * library is not served (Arm). A pure-Java store: per entity, its records by id (each record: the values
 * its cursor stored, by property id) and the last id given out. Each commit is saved to data.ser in the
 * builder's directory (Java serialization) and read back when a store opens there, so records outlive
 * the app's process as they do with ObjectBox. On open it checks that the model MyObjectBox built
 * declares every entity and property id of the entities' EntityInfo.
 */
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BoxStore {
    /** One record a transaction writes: entity id, record id, values by property id. */
    static final class Write {
        final int entityId;
        final long id;
        final Map<Integer, Object> values;

        Write(int entityId, long id, Map<Integer, Object> values) {
            this.entityId = entityId;
            this.id = id;
            this.values = values;
        }
    }

    private static final class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        final HashMap<Integer, TreeMap<Long, HashMap<Integer, Object>>> records = new HashMap<>();
        final HashMap<Integer, Long> lastIds = new HashMap<>();
    }

    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final File file;
    private Data data = new Data();

    BoxStore(BoxStoreBuilder builder) {
        checkModel(new String(builder.model, StandardCharsets.UTF_8), builder.entities);
        for (EntityInfo<?> info : builder.entities) entities.put(info.getEntityClass(), info);
        file = builder.directory == null ? null : new File(builder.directory, "data.ser");
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                data = (Data) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    private static void checkModel(String model, List<EntityInfo<?>> infos) {
        Map<String, Set<Integer>> declared = new HashMap<>();
        Set<Integer> current = null;
        for (String line : model.split("\n")) {
            String[] f = line.split(" ");
            if (f[0].equals("entity")) {
                current = new HashSet<>();
                declared.put(f[1] + " " + f[2], current);
            } else if (f[0].equals("property") && current != null) {
                current.add(Integer.parseInt(f[2]));
            }
        }
        for (EntityInfo<?> info : infos) {
            Set<Integer> ids = declared.get(info.getEntityName() + " " + info.getEntityId());
            if (ids == null) throw new IllegalArgumentException("Entity " + info.getEntityName() + " is not in the model");
            for (Property<?> p : info.getAllProperties()) {
                if (!ids.contains(p.id)) throw new IllegalArgumentException(p + " of " + info.getEntityName() + " is not in the model");
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    Transaction beginTx() {
        return new Transaction(this);
    }

    synchronized long nextId(EntityInfo<?> info) {
        long id = data.lastIds.getOrDefault(info.getEntityId(), 0L) + 1;
        data.lastIds.put(info.getEntityId(), id);
        return id;
    }

    synchronized void apply(List<Write> writes) {
        for (Write w : writes) {
            data.records.computeIfAbsent(w.entityId, k -> new TreeMap<>()).put(w.id, new HashMap<>(w.values));
            if (w.id > data.lastIds.getOrDefault(w.entityId, 0L)) data.lastIds.put(w.entityId, w.id);
        }
        save();
    }

    synchronized boolean remove(EntityInfo<?> info, long id) {
        TreeMap<Long, HashMap<Integer, Object>> table = data.records.get(info.getEntityId());
        if (table == null || table.remove(id) == null) return false;
        save();
        return true;
    }

    /** A copy of the entity's records by id, in id order. */
    synchronized TreeMap<Long, Map<Integer, Object>> records(EntityInfo<?> info) {
        TreeMap<Long, Map<Integer, Object>> out = new TreeMap<>();
        TreeMap<Long, HashMap<Integer, Object>> table = data.records.get(info.getEntityId());
        if (table != null) table.forEach((id, values) -> out.put(id, new HashMap<>(values)));
        return out;
    }

    private void save() {
        if (file == null) return;
        try {
            Files.createDirectories(file.getParentFile().toPath());
            File tmp = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(data);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
