/*
 * Describes the HmCCommStoreDb entity to ObjectBox: its names, its numeric entity id, every stored
 * property, and the objects that read ids and create cursors. Each Property records the owning
 * entity info, its position among the properties, its property id, its Java type and its name. The
 * cursor takes the ids it writes under from these fields. The EntityInfo getters just return the
 * static fields, so every caller sees the same shared objects.
 */
package com.belviro.collect_library.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HmCCommStoreDb_ implements EntityInfo<HmCCommStoreDb> {

    public static final String __DB_NAME = "HmCCommStoreDb";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "HmCCommStoreDb";

    public static final Class<HmCCommStoreDb> __ENTITY_CLASS = HmCCommStoreDb.class;

    /**
     * Built once; the store gets it through getCursorFactory whenever it needs a cursor for this
     * entity.
     */
    public static final CursorFactory<HmCCommStoreDb> __CURSOR_FACTORY = new HmCCommStoreDbCursor.Factory();

    @Internal
    static final HmCCommStoreDbIdGetter __ID_GETTER = new HmCCommStoreDbIdGetter();

    /**
     * Declared before the properties because each Property constructor takes this instance. Java
     * initializes static fields in textual order, so moving this line below them would hand them
     * null.
     */
    public static final HmCCommStoreDb_ __INSTANCE = new HmCCommStoreDb_();

    /**
     * The true flag marks this long as the id property, stored under the name localId;
     * __ID_PROPERTY points to it.
     */
    public final static Property<HmCCommStoreDb> localId = new Property<>(__INSTANCE, 0, 1, long.class, "localId", true, "localId");

    public final static Property<HmCCommStoreDb> cloudSign = new Property<>(__INSTANCE, 1, 2, String.class, "cloudSign");

    public final static Property<HmCCommStoreDb> address = new Property<>(__INSTANCE, 2, 3, String.class, "address");

    public final static Property<HmCCommStoreDb> addressCut = new Property<>(__INSTANCE, 3, 4, String.class, "addressCut");

    public final static Property<HmCCommStoreDb> detailAddress = new Property<>(__INSTANCE, 4, 5, String.class, "detailAddress");

    public final static Property<HmCCommStoreDb> gcloudAreaLayer = new Property<>(__INSTANCE, 5, 6, String.class, "gcloudAreaLayer");

    /**
     * The property id 35 differs from the ordinal 6; the cursor writes this field under 35, while
     * __ALL_PROPERTIES keeps ordinal order.
     */
    public final static Property<HmCCommStoreDb> enterpriseIdStr = new Property<>(__INSTANCE, 6, 35, String.class, "enterpriseIdStr");

    public final static Property<HmCCommStoreDb> enterpriseName = new Property<>(__INSTANCE, 7, 8, String.class, "enterpriseName");

    /**
     * longitude and dimension are the two double fields, and the cursor writes each of them in its
     * own final batch call.
     */
    public final static Property<HmCCommStoreDb> longitude = new Property<>(__INSTANCE, 8, 9, double.class, "longitude");

    public final static Property<HmCCommStoreDb> dimension = new Property<>(__INSTANCE, 9, 10, double.class, "dimension");

    public final static Property<HmCCommStoreDb> typeCode = new Property<>(__INSTANCE, 10, 11, String.class, "typeCode");

    public final static Property<HmCCommStoreDb> mRole = new Property<>(__INSTANCE, 11, 12, String.class, "mRole");

    /**
     * Declared as a boolean, but the cursor stores it as the number 1 or 0.
     */
    public final static Property<HmCCommStoreDb> enableSubmit = new Property<>(__INSTANCE, 12, 13, boolean.class, "enableSubmit");

    public final static Property<HmCCommStoreDb> id = new Property<>(__INSTANCE, 13, 14, int.class, "id");

    public final static Property<HmCCommStoreDb> name = new Property<>(__INSTANCE, 14, 15, String.class, "name");

    public final static Property<HmCCommStoreDb> businessLicenseDate = new Property<>(__INSTANCE, 15, 16, String.class, "businessLicenseDate");

    public final static Property<HmCCommStoreDb> legalPerson = new Property<>(__INSTANCE, 16, 17, String.class, "legalPerson");

    public final static Property<HmCCommStoreDb> phone = new Property<>(__INSTANCE, 17, 18, String.class, "phone");

    public final static Property<HmCCommStoreDb> unifiedCreditCode = new Property<>(__INSTANCE, 18, 19, String.class, "unifiedCreditCode");

    public final static Property<HmCCommStoreDb> gcloudBusinessType = new Property<>(__INSTANCE, 19, 20, String.class, "gcloudBusinessType");

    public final static Property<HmCCommStoreDb> collectUser = new Property<>(__INSTANCE, 20, 21, String.class, "collectUser");

    public final static Property<HmCCommStoreDb> trade = new Property<>(__INSTANCE, 21, 22, String.class, "trade");

    public final static Property<HmCCommStoreDb> tradeLayer = new Property<>(__INSTANCE, 22, 23, String.class, "tradeLayer");

    public final static Property<HmCCommStoreDb> tradeName = new Property<>(__INSTANCE, 23, 24, String.class, "tradeName");

    public final static Property<HmCCommStoreDb> labelList = new Property<>(__INSTANCE, 24, 25, String.class, "labelList");

    public final static Property<HmCCommStoreDb> labelType = new Property<>(__INSTANCE, 25, 26, int.class, "labelType");

    public final static Property<HmCCommStoreDb> labelTypeName = new Property<>(__INSTANCE, 26, 27, String.class, "labelTypeName");

    public final static Property<HmCCommStoreDb> labelIds = new Property<>(__INSTANCE, 27, 28, String.class, "labelIds");

    public final static Property<HmCCommStoreDb> labels = new Property<>(__INSTANCE, 28, 29, String.class, "labels");

    public final static Property<HmCCommStoreDb> employeeDtos = new Property<>(__INSTANCE, 29, 30, String.class, "employeeDtos");

    public final static Property<HmCCommStoreDb> storeImageList = new Property<>(__INSTANCE, 30, 31, String.class, "storeImageList");

    public final static Property<HmCCommStoreDb> storeImage = new Property<>(__INSTANCE, 31, 32, String.class, "storeImage");

    public final static Property<HmCCommStoreDb> businessLicenseList = new Property<>(__INSTANCE, 32, 33, String.class, "businessLicenseList");

    public final static Property<HmCCommStoreDb> businessLicense = new Property<>(__INSTANCE, 33, 34, String.class, "businessLicense");

    /**
     * Lists all 34 properties in ordinal order, from 0 for localId to 33 for businessLicense; this
     * array is what getAllProperties returns.
     */
    @SuppressWarnings("unchecked")
    public final static Property<HmCCommStoreDb>[] __ALL_PROPERTIES = new Property[]{
            localId,
            cloudSign,
            address,
            addressCut,
            detailAddress,
            gcloudAreaLayer,
            enterpriseIdStr,
            enterpriseName,
            longitude,
            dimension,
            typeCode,
            mRole,
            enableSubmit,
            id,
            name,
            businessLicenseDate,
            legalPerson,
            phone,
            unifiedCreditCode,
            gcloudBusinessType,
            collectUser,
            trade,
            tradeLayer,
            tradeName,
            labelList,
            labelType,
            labelTypeName,
            labelIds,
            labels,
            employeeDtos,
            storeImageList,
            storeImage,
            businessLicenseList,
            businessLicense
    };

    /**
     * getIdProperty returns this, so object ids come from localId and not from the int field named
     * id.
     */
    @SuppressWarnings("unchecked")
    public final static Property<HmCCommStoreDb> __ID_PROPERTY = localId;


    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<HmCCommStoreDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<HmCCommStoreDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HmCCommStoreDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HmCCommStoreDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HmCCommStoreDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    /**
     * Used by the cursor's getId and returned from getIdGetter, so both read the same localId
     * value.
     */
    @Internal
    static final class HmCCommStoreDbIdGetter implements IdGetter<HmCCommStoreDb> {

        @Override
        public long getId(HmCCommStoreDb object) {
            return object.getLocalId();
        }
    }

}
