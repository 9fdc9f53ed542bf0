/*
 * Describes the HmCTsDb entity to the store: its name, its id property and its 18 properties. The
 * static Property fields carry the ids that HmCTsDbCursor copies when it writes records, and they
 * can be used to build queries. The getters hand the store the name, class, property list, id
 * getter and cursor factory, which creates HmCTsDbCursor instances. Every static field lives on
 * the single __INSTANCE, so the metadata is fixed once the class is loaded.
 */
package com.belviro.collect_library.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "HmCTsDb". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HmCTsDb_ implements EntityInfo<HmCTsDb> {

    public static final String __ENTITY_NAME = "HmCTsDb";

    public static final int __ENTITY_ID = 5;

    public static final String __DB_NAME = "HmCTsDb";

    public static final Class<HmCTsDb> __ENTITY_CLASS = HmCTsDb.class;

    /**
     * The store calls createCursor on this each time it needs a cursor for HmCTsDb.
     */
    public static final CursorFactory<HmCTsDb> __CURSOR_FACTORY = new HmCTsDbCursor.Factory();

    /**
     * The same object backs getIdGetter and HmCTsDbCursor.ID_GETTER.
     */
    @Internal
    static final HmCTsDbIdGetter __ID_GETTER = new HmCTsDbIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize in text order, so moving it
     * below would pass null as their entity.
     */
    public final static HmCTsDb_ __INSTANCE = new HmCTsDb_();

    /**
     * Arguments are entity, position, property id, Java type, name, id flag and stored name; true
     * here marks localId as the key, which matches __ID_PROPERTY.
     */
    public final static Property<HmCTsDb> localId = new Property<>(__INSTANCE, 0, 1, long.class, "localId", true, "localId");

    public final static Property<HmCTsDb> cloudSign = new Property<>(__INSTANCE, 1, 2, String.class, "cloudSign");

    public final static Property<HmCTsDb> mRole = new Property<>(__INSTANCE, 2, 3, String.class, "mRole");

    /**
     * Declared as int, so the cursor writes equipmentId, category and status without a null check.
     */
    public final static Property<HmCTsDb> equipmentId = new Property<HmCTsDb>(__INSTANCE, 3, 4, int.class, "equipmentId");

    public static final Property<HmCTsDb> category = new Property<>(__INSTANCE, 4, 5, int.class, "category");

    public static final Property<HmCTsDb> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");

    public final static Property<HmCTsDb> type = new Property<>(__INSTANCE, 6, 7, String.class, "type");

    public final static Property<HmCTsDb> variety = new Property<>(__INSTANCE, 7, 8, String.class, "variety");

    public final static Property<HmCTsDb> name = new Property<>(__INSTANCE, 8, 9, String.class, "name");

    public final static Property<HmCTsDb> code = new Property<>(__INSTANCE, 9, 10, String.class, "code");

    public final static Property<HmCTsDb> model = new Property<>(__INSTANCE, 10, 11, String.class, "model");

    public final static Property<HmCTsDb> usefulLife = new Property<>(__INSTANCE, 11, 12, String.class, "usefulLife");

    public final static Property<HmCTsDb> designOrgName = new Property<>(__INSTANCE, 12, 13, String.class, "designOrgName");

    public final static Property<HmCTsDb> manufactureOrgName = new Property<>(__INSTANCE, 13, 14, String.class, "manufactureOrgName");

    public final static Property<HmCTsDb> constructionOrgName = new Property<>(__INSTANCE, 14, 15, String.class, "constructionOrgName");

    public final static Property<HmCTsDb> superviseInspectionOrgName = new Property<>(__INSTANCE, 15, 16, String.class, "superviseInspectionOrgName");

    public final static Property<HmCTsDb> typeTestOrgName = new Property<>(__INSTANCE, 16, 17, String.class, "typeTestOrgName");

    public final static Property<HmCTsDb> equipmentUse = new Property<>(__INSTANCE, 17, 18, String.class, "equipmentUse");

    /**
     * Ordered by position 0 to 17, so the list follows the second constructor argument, not the
     * order of the cursor's writes.
     */
    @SuppressWarnings("unchecked")
    public final static Property<HmCTsDb>[] __ALL_PROPERTIES = new Property[]{
            localId,
            cloudSign,
            mRole,
            equipmentId,
            category,
            status,
            type,
            variety,
            name,
            code,
            model,
            usefulLife,
            designOrgName,
            manufactureOrgName,
            constructionOrgName,
            superviseInspectionOrgName,
            typeTestOrgName,
            equipmentUse
    };

    /**
     * Must be the Property flagged true above, since the cursor keys records on localId.
     */
    public final static Property<HmCTsDb> __ID_PROPERTY = localId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<HmCTsDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<HmCTsDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HmCTsDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HmCTsDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HmCTsDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class HmCTsDbIdGetter implements IdGetter<HmCTsDb> {
        @Override
        public long getId(HmCTsDb object) {
            return object.getLocalId();
        }
    }
}
