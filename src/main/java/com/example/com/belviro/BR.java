/*
 * Assigns each bindable property name a distinct int id, so code can refer to a property by a
 * number instead of by its name. The constants run from 0 to 151 with no gaps, in the ASCII order
 * of their names, so there are 152 ids and each id equals its name's rank in that order. Every
 * field is a static final int set from a literal, so Java inlines the values into any code
 * compiled against them, and changing an id means rebuilding that code too.
 */
package com.example.com.belviro;

/**
 * Ids of the bindable properties used by data binding.
 */
public class BR {
    /**
     * Id 0 stands apart from the named properties; in Android data binding, a change notification
     * with id 0 means any property of the object may have changed, so bound views refresh all of
     * them.
     */
    public static final int _all = 0;
    /**
     * Java names are case-sensitive, so Id here and id at 59 are separate constants. Uppercase
     * letters sort before lowercase in ASCII, which is why Id takes slot 1, ahead of every name
     * that starts with a lowercase letter.
     */
    public static final int Id = 1;
    public static final int adCategoryCode = 2;
    public static final int adCategoryName = 3;
    public static final int adGrade = 4;
    public static final int adOutdoor = 5;
    public static final int adTitle = 6;
    /**
     * In ASCII 'T' (84) sorts before 'd' (100), so adTypeVo gets 7 and address follows it at 8.
     */
    public static final int adTypeVo = 7;
    public static final int address = 8;
    public static final int addressCut = 9;
    public static final int backIdCardUrl = 10;
    public static final int bidImageList = 11;
    public static final int bidder = 12;
    public static final int bidderPhone = 13;
    public static final int bidderSubject = 14;
    public static final int body = 15;
    public static final int brightStoveVo = 16;
    public static final int businessLicenseDate = 17;
    public static final int businessLicenseList = 18;
    public static final int canChange = 19;
    public static final int canSubmit = 20;
    public static final int categoryStr = 21;
    public static final int checkDate = 22;
    public static final int checkNumber = 23;
    public static final int code = 24;
    public static final int codeInUseOrg = 25;
    /**
     * collectRequestParam sorts before collectedCount because 'R' (82) is lower than 'e' (101),
     * which gives them ids 26 and 27.
     */
    public static final int collectRequestParam = 26;
    public static final int collectedCount = 27;
    public static final int commonParam = 28;
    public static final int community = 29;
    /**
     * comunity and community are different names with different ids, 30 and 29, so passing one
     * where the other is expected refers to a different property.
     */
    public static final int comunity = 30;
    public static final int constructionOrgName = 31;
    public static final int contact = 32;
    public static final int department = 33;
    public static final int designOrgName = 34;
    public static final int detailAddress = 35;
    public static final int deviceCategory = 36;
    public static final int deviceFloors = 37;
    public static final int deviceId = 38;
    public static final int deviceModel = 39;
    public static final int deviceNumber = 40;
    public static final int deviceOutNumber = 41;
    public static final int deviceRegCode = 42;
    public static final int deviceVo = 43;
    public static final int dimension = 44;
    public static final int employeeDtos = 45;
    public static final int enableSubmit = 46;
    public static final int enterpriseDto = 47;
    public static final int enterpriseId = 48;
    public static final int enterpriseName = 49;
    public static final int equipmentUse = 50;
    public static final int faceRecognitionUrl = 51;
    public static final int foodDrugVo = 52;
    public static final int frontIdCardUrl = 53;
    public static final int gcloudAreaLayer = 54;
    public static final int hasEnterprise = 55;
    public static final int hasStore = 56;
    public static final int healthCertDate = 57;
    public static final int healthCertNo = 58;
    public static final int id = 59;
    public static final int identityCard = 60;
    public static final int imageList = 61;
    public static final int inspectConclusion = 62;
    public static final int inspectConclusionColor = 63;
    public static final int inspectConclusionName = 64;
    public static final int inspectDateStr = 65;
    public static final int inspectLocation = 66;
    public static final int inspectOrgName = 67;
    public static final int inspectReportNo = 68;
    public static final int inspectType = 69;
    public static final int inspectTypeName = 70;
    public static final int isLandscape = 71;
    public static final int isLive = 72;
    public static final int isPlaying = 73;
    public static final int isShowError = 74;
    public static final int isUploading = 75;
    public static final int labelList = 76;
    public static final int latitude = 77;
    public static final int legalPerson = 78;
    public static final int longitude = 79;
    public static final int maintainCompany = 80;
    public static final int maintainDate = 81;
    public static final int maintainPhone = 82;
    public static final int manufactureOrgName = 83;
    public static final int mapAddress = 84;
    public static final int mapMarkerPic = 85;
    public static final int mapStreet = 86;
    public static final int model = 87;
    public static final int name = 88;
    public static final int netUrl = 89;
    public static final int nextCheckDate = 90;
    public static final int nextInspectDateStr = 91;
    /**
     * Each id is the line's rank in the sorted list; normal is the 93rd name counting _all, so its
     * id is 92.
     */
    public static final int normal = 92;
    public static final int otherVo = 93;
    public static final int owner = 94;
    public static final int ownerPhone = 95;
    public static final int ownerSubject = 96;
    public static final int parameter = 97;
    public static final int phone = 98;
    public static final int propertyRightOrgName = 99;
    public static final int propertyRightOrgTelephone = 100;
    public static final int propertyRightOrgUsci = 101;
    public static final int qualified = 102;
    public static final int regAuthority = 103;
    public static final int regState = 104;
    public static final int regStateStr = 105;
    public static final int requsetError = 106;
    public static final int sameAsUser = 107;
    public static final int secondSubmit = 108;
    public static final int securityAdminName = 109;
    public static final int securityAdminPhone = 110;
    public static final int showController = 111;
    public static final int showWifi = 112;
    public static final int size = 113;
    public static final int specDevice = 114;
    public static final int specDeviceVo = 115;
    public static final int specialTypeVo = 116;
    public static final int staff = 117;
    public static final int statusStr = 118;
    public static final int storeImageList = 119;
    public static final int storeInfo = 120;
    public static final int subject = 121;
    public static final int superviseInspectionOrgName = 122;
    public static final int trade = 123;
    public static final int tradeLayer = 124;
    public static final int tradeName = 125;
    public static final int tsCheck = 126;
    public static final int tsCommunityId = 127;
    public static final int tsCommunityName = 128;
    public static final int type = 129;
    public static final int typeCode = 130;
    public static final int typeName = 131;
    public static final int typeTestOrgName = 132;
    /**
     * unNormalReason (133) comes before unifiedCreditCode (134) because 'N' (78) sorts before 'i'
     * (105).
     */
    public static final int unNormalReason = 133;
    public static final int unifiedCreditCode = 134;
    public static final int useAddr = 135;
    public static final int useAddress = 136;
    public static final int useCertificateNo = 137;
    public static final int useDate = 138;
    public static final int useDetailAddress = 139;
    public static final int useOrgAddr = 140;
    public static final int useOrgName = 141;
    public static final int useOrgPostCode = 142;
    public static final int useOrgTelephone = 143;
    public static final int useOrgUsci = 144;
    public static final int useState = 145;
    public static final int useStateStr = 146;
    /**
     * usefulLife comes after useState and useStateStr because 'S' (83) sorts before 'f' (102),
     * which puts it at 147.
     */
    public static final int usefulLife = 147;
    public static final int userClickLisenter = 148;
    public static final int variety = 149;
    public static final int whetherClick = 150;
    /**
     * whetherManager holds the highest id, 151. Keeping the numbering sorted and gap-free means a
     * name inserted anywhere but the end changes the id of every constant after it.
     */
    public static final int whetherManager = 151;
}
