/*
 * The ObjectBox model of the collect library's two draft entities, which builder and build turn
 * into a BoxStore. getModel describes the entities in a ModelBuilder, each property with an id and
 * a uid, and builder pairs those bytes with the generated HmCCommStoreDb_ and HmCTsDb_ entity
 * info. Names, types, ids and uids here have to agree with those classes and with the entity
 * fields: the first properties of HmCCommStoreDb are the fields of CollectElderly. Strings are
 * stored nullable, while numbers and booleans carry NOT_NULL.
 */
package com.belviro.collect_library.db;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of the collect library's local drafts (HmCCommStoreDb: an unsubmitted store
 * record, HmCTsDb: an unsubmitted special-equipment record), matching the ids in HmCCommStoreDb_ and
 * HmCTsDb_.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // getModel is called on every builder call, so each store gets a freshly built model.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(HmCCommStoreDb_.__INSTANCE);
        builder.entity(HmCTsDb_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The entity id and uid given here are those of HmCTsDb, which has the highest entity id,
        // 5.
        modelBuilder.lastEntityId(5, 5502837914265402335L);
        // Zero ids mark that the model has no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityHmCCommStoreDb(modelBuilder);
        buildEntityHmCTsDb(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * Adds a nullable String property; every string property of both entities goes through this
     * helper.
     */
    private static void str(EntityBuilder e, String name, int id, long uid) {
        e.property(name, PropertyType.String).id(id, uid);
    }

    private static void buildEntityHmCCommStoreDb(ModelBuilder modelBuilder) {
        EntityBuilder e = modelBuilder.entity("HmCCommStoreDb");
        // lastPropertyId names property 35, enterpriseIdStr, the highest property id in this
        // entity.
        e.id(3, 3302837914265402003L).lastPropertyId(35, 3302837914265402135L);
        // Objects are read by creating them with the no-argument constructor and then setting
        // their fields.
        e.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        e.property("localId", PropertyType.Long).id(1, 3302837914265402101L).flags(PropertyFlags.ID);
        String[] strings1 = {"cloudSign", "address", "addressCut", "detailAddress", "gcloudAreaLayer"};
        // Ids and uids grow together: i = 0 gives cloudSign id 2, and i = 4 gives gcloudAreaLayer
        // id 6, with a uid one step higher per step of i.
        for (int i = 0; i < strings1.length; i++) str(e, strings1[i], 2 + i, 3302837914265402102L + i);
        // Declared out of order, with the top id 35, while its neighbour enterpriseName keeps id
        // 8.
        str(e, "enterpriseIdStr", 35, 3302837914265402135L);
        str(e, "enterpriseName", 8, 3302837914265402108L);
        e.property("longitude", PropertyType.Double).id(9, 3302837914265402109L).flags(PropertyFlags.NOT_NULL);
        e.property("dimension", PropertyType.Double).id(10, 3302837914265402110L).flags(PropertyFlags.NOT_NULL);
        str(e, "typeCode", 11, 3302837914265402111L);
        str(e, "mRole", 12, 3302837914265402112L);
        e.property("enableSubmit", PropertyType.Bool).id(13, 3302837914265402113L).flags(PropertyFlags.NOT_NULL);
        e.property("id", PropertyType.Int).id(14, 3302837914265402114L).flags(PropertyFlags.NOT_NULL);
        String[] strings2 = {"name", "businessLicenseDate", "legalPerson", "phone", "unifiedCreditCode", "gcloudBusinessType",
                "collectUser", "trade", "tradeLayer", "tradeName", "labelList"};
        // The eleven names take ids 15 to 25, with uids rising in step, for example name 15 and
        // labelList 25.
        for (int i = 0; i < strings2.length; i++) str(e, strings2[i], 15 + i, 3302837914265402115L + i);
        e.property("labelType", PropertyType.Int).id(26, 3302837914265402126L).flags(PropertyFlags.NOT_NULL);
        String[] strings3 = {"labelTypeName", "labelIds", "labels", "employeeDtos", "storeImageList", "storeImage",
                "businessLicenseList", "businessLicense"};
        // The eight names take ids 27 to 34, so storeImage is 32 and businessLicense is 34.
        for (int i = 0; i < strings3.length; i++) str(e, strings3[i], 27 + i, 3302837914265402127L + i);
        e.entityDone();
    }

    private static void buildEntityHmCTsDb(ModelBuilder modelBuilder) {
        EntityBuilder e = modelBuilder.entity("HmCTsDb");
        // lastPropertyId 18 is the last of the twelve strings added below, equipmentUse.
        e.id(5, 5502837914265402335L).lastPropertyId(18, 5502837914265402318L);
        e.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        e.property("localId", PropertyType.Long).id(1, 5502837914265402301L).flags(PropertyFlags.ID);
        str(e, "cloudSign", 2, 5502837914265402302L);
        str(e, "mRole", 3, 5502837914265402303L);
        e.property("equipmentId", PropertyType.Int).id(4, 5502837914265402304L).flags(PropertyFlags.NOT_NULL);
        e.property("category", PropertyType.Int).id(5, 5502837914265402305L).flags(PropertyFlags.NOT_NULL);
        e.property("status", PropertyType.Int).id(6, 5502837914265402306L).flags(PropertyFlags.NOT_NULL);
        String[] strings = {"type", "variety", "name", "code", "model", "usefulLife", "designOrgName", "manufactureOrgName",
                "constructionOrgName", "superviseInspectionOrgName", "typeTestOrgName", "equipmentUse"};
        // The twelve names take ids 7 to 18: type is 7, and usefulLife is 12.
        for (int i = 0; i < strings.length; i++) str(e, strings[i], 7 + i, 5502837914265402307L + i);
        e.entityDone();
    }

    public static BoxStore build(android.content.Context context) {
        // Handing over the application context keeps the store from holding on to an activity.
        return builder().androidContext(context.getApplicationContext()).build();
    }
}
