/*
 * Maps HmCTsDb objects to store writes, one cursor per native cursor handle inside a transaction.
 * The static property ids are copied from the matching HmCTsDb_ Property fields. put() then
 * streams the entity's fields to the native cursor in four consecutive collect calls. The first
 * call opens the record with PUT_FLAG_FIRST, and the last closes it with PUT_FLAG_COMPLETE and
 * yields the stored id. Factory lets HmCTsDb_ create these cursors without knowing the
 * constructor.
 */
package com.belviro.collect_library.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for HmCTsDb.
 */
public final class HmCTsDbCursor extends Cursor<HmCTsDb> {

    /**
     * Shared with HmCTsDb_, it reads localId, so getId and the key put sends always agree.
     */
    private static final HmCTsDb_.HmCTsDbIdGetter ID_GETTER = HmCTsDb_.__ID_GETTER;

    /**
     * Each id must equal the id given to the same-named Property in HmCTsDb_, or put writes values
     * into the wrong slot.
     */
    private final static int __ID_cloudSign = HmCTsDb_.cloudSign.id;
    private final static int __ID_mRole = HmCTsDb_.mRole.id;
    private final static int __ID_type = HmCTsDb_.type.id;
    private final static int __ID_variety = HmCTsDb_.variety.id;
    private final static int __ID_name = HmCTsDb_.name.id;
    private final static int __ID_code = HmCTsDb_.code.id;
    private final static int __ID_model = HmCTsDb_.model.id;
    private final static int __ID_usefulLife = HmCTsDb_.usefulLife.id;
    private final static int __ID_designOrgName = HmCTsDb_.designOrgName.id;
    private final static int __ID_manufactureOrgName = HmCTsDb_.manufactureOrgName.id;
    private final static int __ID_constructionOrgName = HmCTsDb_.constructionOrgName.id;
    private final static int __ID_superviseInspectionOrgName = HmCTsDb_.superviseInspectionOrgName.id;
    private final static int __ID_typeTestOrgName = HmCTsDb_.typeTestOrgName.id;
    private final static int __ID_equipmentUse = HmCTsDb_.equipmentUse.id;
    private final static int __ID_equipmentId = HmCTsDb_.equipmentId.id;
    private final static int __ID_category = HmCTsDb_.category.id;
    private final static int __ID_status = HmCTsDb_.status.id;

    /**
     * Binds the cursor to HmCTsDb_.__INSTANCE so the base class knows the entity's metadata.
     */
    public HmCTsDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HmCTsDb_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HmCTsDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(HmCTsDb entity) {
        // A null string gets id 0, which leaves that slot unwritten; e.g. a null getMRole() makes
        // __id2 0, so no mRole value is stored.
        int __id1 = entity.getCloudSign() != null ? __ID_cloudSign : 0;
        int __id2 = entity.getMRole() != null ? __ID_mRole : 0;
        int __id6 = entity.getType() != null ? __ID_type : 0;
        int __id7 = entity.getVariety() != null ? __ID_variety : 0;
        // Key 0 is passed here because the real id goes only in the closing call; this call must
        // run first.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, entity.getCloudSign(), __id2, entity.getMRole(), __id6, entity.getType(), __id7, entity.getVariety());

        int __id8 = entity.getName() != null ? __ID_name : 0;
        int __id9 = entity.getCode() != null ? __ID_code : 0;
        int __id10 = entity.getModel() != null ? __ID_model : 0;
        int __id11 = entity.getUsefulLife() != null ? __ID_usefulLife : 0;
        collect400000(cursor, 0, 0, __id8, entity.getName(), __id9, entity.getCode(), __id10, entity.getModel(), __id11, entity.getUsefulLife());

        int __id12 = entity.getDesignOrgName() != null ? __ID_designOrgName : 0;
        int __id13 = entity.getManufactureOrgName() != null ? __ID_manufactureOrgName : 0;
        int __id14 = entity.getConstructionOrgName() != null ? __ID_constructionOrgName : 0;
        int __id15 = entity.getSuperviseInspectionOrgName() != null ? __ID_superviseInspectionOrgName : 0;
        collect400000(cursor, 0, 0, __id12, entity.getDesignOrgName(), __id13, entity.getManufactureOrgName(), __id14, entity.getConstructionOrgName(), __id15, entity.getSuperviseInspectionOrgName());

        int __id16 = entity.getTypeTestOrgName() != null ? __ID_typeTestOrgName : 0;
        int __id17 = entity.getEquipmentUse() != null ? __ID_equipmentUse : 0;
        // Passes the three int fields with their ids unconditionally, since they have no null
        // case; the unused string, byte and numeric slots are padded with id 0 and null or 0. If
        // localId is 0 the store assigns a new id, otherwise the existing record is overwritten.
        long __assignedId = collect313311(cursor, entity.getLocalId(), PUT_FLAG_COMPLETE,
                __id16, entity.getTypeTestOrgName(), __id17, entity.getEquipmentUse(), 0, null, 0, null,
        __ID_equipmentId, entity.getEquipmentId(),
                __ID_category, entity.getCategory(),
                __ID_status, entity.getStatus(), 0,0,0,0,0,0,0,0,0,0);
        // Writing the id back makes a later put of the same object update that record instead of
        // adding another.
        entity.setLocalId(__assignedId);
        return __assignedId;
    }

    /**
     * Reached through HmCTsDb_.__CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<HmCTsDb> {
        @Override
        public Cursor<HmCTsDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HmCTsDbCursor(tx, cursor, boxStore);
        }
    }
}
