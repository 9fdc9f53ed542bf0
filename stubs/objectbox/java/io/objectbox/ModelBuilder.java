/*
 * Small working replacement for ObjectBox's io.objectbox.ModelBuilder: used where ObjectBox's JVM native
 * library is not served (Arm); the builder calls MyObjectBox makes. build() writes the model as lines of
 * text ("entity NAME ID" then "property NAME ID TYPE FLAGS"), which BoxStore checks against the
 * entities' EntityInfo (same entity ids and property ids) when it opens.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder text = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private int id;
        private final StringBuilder properties = new StringBuilder();
        private PropertyBuilder last;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            last = new PropertyBuilder(name, type);
            return last;
        }

        private void finishProperty() {
            if (last != null) {
                properties.append("property ").append(last.name).append(' ').append(last.id).append(' ')
                        .append(last.type).append(' ').append(last.flags).append('\n');
                last = null;
            }
        }

        public ModelBuilder entityDone() {
            finishProperty();
            text.append("entity ").append(name).append(' ').append(id).append('\n').append(properties);
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
