/*
 * Writes HmCCommStoreDb entities into an ObjectBox store, one field at a time, through a native
 * cursor handle. put reads every field from the entity and pairs each value with the numeric
 * property id taken from the HmCCommStoreDb_ metadata. It sends these pairs in a fixed sequence of
 * batch calls, then writes the id the store returns back into the entity. The nested Factory is
 * what the metadata class hands to the store so it can create this cursor inside a transaction,
 * and the id getter shared with that class reads localId, which is the key each put uses.
 */
package com.belviro.collect_library.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for HmCCommStoreDb.
 */
public final class HmCCommStoreDbCursor extends Cursor<HmCCommStoreDb> {

    /*
     * ID GETTER, FOR INTERNAL USE ONLY.
     */
    private final static HmCCommStoreDb_.HmCCommStoreDbIdGetter ID_GETTER = HmCCommStoreDb_.__ID_GETTER;


    /**
     * Property ids are cached once when the class loads, so put does not look them up on every
     * call. Each one is the second constructor argument of a Property in HmCCommStoreDb_, which
     * need not match its ordinal: enterpriseIdStr is ordinal 6 but id 35.
     */
    private final static int __ID_cloudSign = HmCCommStoreDb_.cloudSign.id;
    private final static int __ID_address = HmCCommStoreDb_.address.id;
    private final static int __ID_addressCut = HmCCommStoreDb_.addressCut.id;
    private final static int __ID_detailAddress = HmCCommStoreDb_.detailAddress.id;
    private final static int __ID_gcloudAreaLayer = HmCCommStoreDb_.gcloudAreaLayer.id;
    private final static int __ID_enterpriseIdStr = HmCCommStoreDb_.enterpriseIdStr.id;
    private final static int __ID_enterpriseName = HmCCommStoreDb_.enterpriseName.id;
    private final static int __ID_longitude = HmCCommStoreDb_.longitude.id;
    private final static int __ID_dimension = HmCCommStoreDb_.dimension.id;
    private final static int __ID_typeCode = HmCCommStoreDb_.typeCode.id;
    private final static int __ID_mRole = HmCCommStoreDb_.mRole.id;
    private final static int __ID_enableSubmit = HmCCommStoreDb_.enableSubmit.id;
    private final static int __ID_id = HmCCommStoreDb_.id.id;
    private final static int __ID_name = HmCCommStoreDb_.name.id;
    private final static int __ID_businessLicenseDate = HmCCommStoreDb_.businessLicenseDate.id;
    private final static int __ID_legalPerson = HmCCommStoreDb_.legalPerson.id;
    private final static int __ID_phone = HmCCommStoreDb_.phone.id;
    private final static int __ID_unifiedCreditCode = HmCCommStoreDb_.unifiedCreditCode.id;
    private final static int __ID_gcloudBusinessType = HmCCommStoreDb_.gcloudBusinessType.id;
    private final static int __ID_collectUser = HmCCommStoreDb_.collectUser.id;
    private final static int __ID_trade = HmCCommStoreDb_.trade.id;
    private final static int __ID_tradeLayer = HmCCommStoreDb_.tradeLayer.id;
    private final static int __ID_tradeName = HmCCommStoreDb_.tradeName.id;
    private final static int __ID_labelList = HmCCommStoreDb_.labelList.id;
    private final static int __ID_labelType = HmCCommStoreDb_.labelType.id;
    private final static int __ID_labelTypeName = HmCCommStoreDb_.labelTypeName.id;
    private final static int __ID_labelIds = HmCCommStoreDb_.labelIds.id;
    private final static int __ID_labels = HmCCommStoreDb_.labels.id;
    private final static int __ID_employeeDtos = HmCCommStoreDb_.employeeDtos.id;
    private final static int __ID_storeImageList = HmCCommStoreDb_.storeImageList.id;
    private final static int __ID_storeImage = HmCCommStoreDb_.storeImage.id;
    private final static int __ID_businessLicenseList = HmCCommStoreDb_.businessLicenseList.id;
    private final static int __ID_businessLicense = HmCCommStoreDb_.businessLicense.id;


    /**
     * Created by Factory when the store opens a cursor in a transaction; the entity info passed up
     * is the single HmCCommStoreDb_ instance.
     */
    public HmCCommStoreDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HmCCommStoreDb_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HmCCommStoreDb entity) {
        // Delegates to the shared id getter, so the id reported here is always localId.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(HmCCommStoreDb entity) {
        // A null field gets property id 0, the same value the unused slots carry, so nothing is
        // written for it instead of a null string.
        String cloudSign = entity.getCloudSign();
        int __id5 = cloudSign != null ? __ID_cloudSign : 0;
        String address = entity.getAddress();
        int __id6 = address != null ? __ID_address : 0;
        String addressCut = entity.getAddressCut();
        int __id7 = addressCut != null ? __ID_addressCut : 0;
        String detailAddress = entity.getDetailAddress();
        int __id8 = detailAddress != null ? __ID_detailAddress : 0;
        // The first batch must carry PUT_FLAG_FIRST to start the object. The batches after it pass
        // flags 0 and add to the same object, and the id argument stays 0 until the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id5, cloudSign, __id6, address, __id7, addressCut, __id8, detailAddress);

        // Each collect400000 call takes exactly four id/string pairs, so the 28 string fields go
        // out in seven batches of four.
        String gcloudAreaLayer = entity.getGcloudAreaLayer();
        int __id4 = gcloudAreaLayer != null ? __ID_gcloudAreaLayer : 0;
        String enterpriseIdStr = entity.getEnterpriseIdStr();
        int __id35 = enterpriseIdStr != null ? __ID_enterpriseIdStr : 0;
        String enterpriseName = entity.getEnterpriseName();
        int __id3 = enterpriseName != null ? __ID_enterpriseName : 0;
        String typeCode = entity.getTypeCode();
        int __id15 = typeCode != null ? __ID_typeCode : 0;
        collect400000(cursor, 0, 0,
                __id4, gcloudAreaLayer, __id35, enterpriseIdStr, __id3, enterpriseName, __id15, typeCode);

        String mRole = entity.getMRole();
        int __id17 = mRole != null ? __ID_mRole : 0;
        String name = entity.getName();
        int __id21 = name != null ? __ID_name : 0;
        String businessLicenseDate = entity.getBusinessLicenseDate();
        int __id18 = businessLicenseDate != null ? __ID_businessLicenseDate : 0;
        String legalPerson = entity.getLegalPerson();
        int __id19 = legalPerson != null ? __ID_legalPerson : 0;
        collect400000(cursor, 0, 0,
                __id17, mRole, __id21, name, __id18, businessLicenseDate, __id19, legalPerson);

        String phone = entity.getPhone();
        int __id22 = phone != null ? __ID_phone : 0;
        String unifiedCreditCode = entity.getUnifiedCreditCode();
        int __id23 = unifiedCreditCode != null ? __ID_unifiedCreditCode : 0;
        String gcloudBusinessType = entity.getGcloudBusinessType();
        int __id24 = gcloudBusinessType != null ? __ID_gcloudBusinessType : 0;
        String collectUser = entity.getCollectUser();
        int __id27 = collectUser != null ? __ID_collectUser : 0;
        collect400000(cursor, 0, 0,
                __id22, phone, __id23, unifiedCreditCode, __id24, gcloudBusinessType, __id27, collectUser);

        String trade = entity.getTrade();
        int __id28 = trade != null ? __ID_trade : 0;
        String tradeLayer = entity.getTradeLayer();
        int __id29 = tradeLayer != null ? __ID_tradeLayer : 0;
        String tradeName = entity.getTradeName();
        int __id30 = tradeName != null ? __ID_tradeName : 0;
        String labelList = entity.getLabelList();
        int __id33 = labelList != null ? __ID_labelList : 0;
        collect400000(cursor, 0, 0,
                __id28, trade, __id29, tradeLayer, __id30, tradeName, __id33, labelList);

        String labelTypeName = entity.getLabelTypeName();
        int __id35via26 = labelTypeName != null ? __ID_labelTypeName : 0;
        String labelIds = entity.getLabelIds();
        int __id36via22 = labelIds != null ? __ID_labelIds : 0;
        String labels = entity.getLabels();
        int __id37via23 = labels != null ? __ID_labels : 0;
        String employeeDtos = entity.getEmployeeDtos();
        int __id38via24 = employeeDtos != null ? __ID_employeeDtos : 0;
        collect400000(cursor, 0, 0,
                __id35via26, labelTypeName, __id36via22, labelIds, __id37via23, labels, __id38via24, employeeDtos);

        String storeImageList = entity.getStoreImageList();
        int __id43via6 = storeImageList != null ? __ID_storeImageList : 0;
        String storeImage = entity.getStoreImage();
        int __id44via7 = storeImage != null ? __ID_storeImage : 0;
        String businessLicenseList = entity.getBusinessLicenseList();
        int __id45via8 = businessLicenseList != null ? __ID_businessLicenseList : 0;
        String businessLicense = entity.getBusinessLicense();
        int __id46via9 = businessLicense != null ? __ID_businessLicense : 0;
        collect400000(cursor, 0, 0,
                __id43via6, storeImageList, __id44via7, storeImage, __id45via8, businessLicenseList, __id46via9, businessLicense);

        // This call leaves the string slots empty and fills only numeric slots: id, labelType and
        // enableSubmit as whole numbers, with the boolean sent as 1 for true and 0 for false, and
        // longitude in the last position.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_id, entity.getId(), __ID_labelType, entity.getLabelType(), __ID_enableSubmit, entity.getEnableSubmit() ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __ID_longitude, entity.getLongitude());

        // Only this final call passes the entity's current localId together with
        // PUT_FLAG_COMPLETE, which finishes the object and returns its id. dimension needs a call
        // of its own because each call has a single last-position slot, and longitude already took
        // it above. With a localId of 0 the store assigns a new id; otherwise the object with that
        // id is replaced.
        long localId = collect313311(cursor, entity.getLocalId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __ID_dimension, entity.getDimension());
        // Writing the returned id back means a later put of the same instance updates that object
        // instead of adding another.
        entity.setLocalId(localId);
        return localId;
    }

    /**
     * Handed out through HmCCommStoreDb_.__CURSOR_FACTORY; the store calls createCursor with the
     * transaction and its native cursor handle.
     */
    static final class Factory implements CursorFactory<HmCCommStoreDb> {
        @Override
        public Cursor<HmCCommStoreDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HmCCommStoreDbCursor(tx, cursor, boxStore);
        }
    }
}
