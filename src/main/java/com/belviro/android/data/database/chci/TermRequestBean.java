/*
 * Local record of a terminal application form that xUtils stores in the terminal_requst table and
 * Gson also reads and writes; for the five image fields, Gson uses names ending in Src. The full
 * constructor fills every column except id. covert builds an instance from a
 * RefuseCheckBean.ChciUserBean. toString joins the fields into an ampersand-separated key=value
 * string and adds some keys only when their conditions hold.
 */
package com.belviro.android.data.database.chci;

import com.google.gson.annotations.SerializedName;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.bean.chci.check.RefuseCheckBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 *  存储当前申请终端
 */
@Table(name = "terminal_requst")
public class TermRequestBean {

    /**
     * Primary key column; no constructor or setter in this class assigns it, so a freshly built
     * object holds 0 here.
     */
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "pageUuid")
    String pageUuid;
    @Column(name = "userName")
    String userName;
    @Column(name = "siteName")
    String siteName;
    @Column(name = "tradeName")
    String tradeName;
    @Column(name = "tradeLayer")
    String tradeLayer;
    @Column(name = "kqName")
    String kqName;
    @Column(name = "kqLayer")
    String kqLayer;
    @Column(name = "linkMan")
    String linkMan;
    @Column(name = "bzNote")
    String bzNote;
    /**
     * toString compares this with 1, and only at 1 may payPassword be added to the output string.
     */
    @Column(name = "applyByGain")
    int applyByGain;
    /**
     * The value 1 also makes covert set isStoreRegist to true, and lets toString emit storeImage.
     */
    @Column(name = "openStatus")
    int openStatus; // 是否需要开通第三方店铺 0:不开通 1:开通
    @Column(name = "version")
    int version;
    @Column(name = "payPassword")
    String payPassword;
    /**
     * Gson uses the Src name while the database column drops the suffix; the full constructor's
     * parameters follow the Src naming.
     */
    @SerializedName("cardFrontImageSrc")
    @Column(name = "cardFrontImage")
    String cardFrontImage;
    @SerializedName("cardBackImageSrc")
    @Column(name = "cardBackImage")
    String cardBackImage;
    @SerializedName("cardSelfImageSrc")
    @Column(name = "cardSelfImage")
    String cardSelfImage;
    @SerializedName("businessImageSrc")
    @Column(name = "businessImage")
    String businessImage;
    @SerializedName("storeImageSrc")
    @Column(name = "storeImage")
    String storeImage;

    /**
     * Neither this flag nor isStoreRegist appears in toString; covert always sets qualityVerify to
     * true.
     */
    @Column(name = "qualityVerify")
    boolean qualityVerify;
    @Column(name = "isStoreRegist")
    boolean isStoreRegist;

    /**
     * These match the 0 and 1 values that openStatus takes, but the code in this class compares
     * against the literal 1 instead of these constants.
     */
    public static final int No = 0;
    public static final int Yes = 1;


    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags.
     */
    public TermRequestBean() {
    }

    /**
     * Stores each argument unchanged; each Src parameter goes to the image field of the same name
     * without the suffix, and id is not a parameter.
     */
    public TermRequestBean(String pageUuid, String userName, String siteName, String tradeName, String tradeLayer, String kqName, String kqLayer, String linkMan, String bzNote, int applyByGain, int openStatus, int version, String payPassword, String cardFrontImageSrc, String cardBackImageSrc, String cardSelfImageSrc, String businessImageSrc, String storeImageSrc, boolean qualityVerify, boolean isStoreRegist) {
        this.pageUuid = pageUuid;
        this.userName = userName;
        this.siteName = siteName;
        this.tradeName = tradeName;
        this.tradeLayer = tradeLayer;
        this.kqName = kqName;
        this.kqLayer = kqLayer;
        this.linkMan = linkMan;
        this.bzNote = bzNote;
        this.applyByGain = applyByGain;
        this.openStatus = openStatus;
        this.version = version;
        this.payPassword = payPassword;
        this.cardFrontImage = cardFrontImageSrc;
        this.cardBackImage = cardBackImageSrc;
        this.cardSelfImage = cardSelfImageSrc;
        this.businessImage = businessImageSrc;
        this.storeImage = storeImageSrc;
        this.qualityVerify = qualityVerify;
        this.isStoreRegist = isStoreRegist;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeLayer() {
        return tradeLayer;
    }

    public void setTradeLayer(String tradeLayer) {
        this.tradeLayer = tradeLayer;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getBzNote() {
        return bzNote;
    }

    public void setBzNote(String bzNote) {
        this.bzNote = bzNote;
    }

    public int getApplyByGain() {
        return applyByGain;
    }

    public void setApplyByGain(int applyByGain) {
        this.applyByGain = applyByGain;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getCardFrontImage() {
        return cardFrontImage;
    }

    public void setCardFrontImage(String cardFrontImage) {
        this.cardFrontImage = cardFrontImage;
    }

    public String getCardBackImage() {
        return cardBackImage;
    }

    public void setCardBackImage(String cardBackImage) {
        this.cardBackImage = cardBackImage;
    }

    public String getCardSelfImage() {
        return cardSelfImage;
    }

    public void setCardSelfImage(String cardSelfImage) {
        this.cardSelfImage = cardSelfImage;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public boolean isQualityVerify() {
        return qualityVerify;
    }

    public void setQualityVerify(boolean qualityVerify) {
        this.qualityVerify = qualityVerify;
    }

    public boolean isStoreRegist() {
        return isStoreRegist;
    }

    /**
     * Named without the is prefix, so the field isStoreRegist pairs with isStoreRegist() and
     * setStoreRegist() as the boolean property storeRegist.
     */
    public void setStoreRegist(boolean storeRegist) {
        isStoreRegist = storeRegist;
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public void setPageUuid(String pageUuid) {
        this.pageUuid = pageUuid;
    }

    /**
     * Copies the record field by field. payPassword is passed as null, so a converted bean never
     * emits that key from toString. qualityVerify is fixed at true, and isStoreRegist becomes true
     * exactly when openStatus is 1; for example, openStatus 0 gives isStoreRegist false.
     */
    public static TermRequestBean covert(RefuseCheckBean.ChciUserBean reCommitBean) {
        TermRequestBean bean = new TermRequestBean(reCommitBean.getPageUuid(), reCommitBean.getUserName(),
                reCommitBean.getSiteName(), reCommitBean.getTradeName(), reCommitBean.getTradeLayer(), reCommitBean.getKqName(),
                reCommitBean.getKqLayer(), reCommitBean.getLinkMan(), reCommitBean.getBzNote(), reCommitBean.getAppyByGain(),
                reCommitBean.getOpenStatus(), reCommitBean.getVersion(), null, reCommitBean.getCardFrontImage(),
                reCommitBean.getCardBackImage(), reCommitBean.getCardSelfImage(), reCommitBean.getBusinessImage(), reCommitBean.getStoreImage(),
                true, reCommitBean.getOpenStatus() == 1);
        return bean;
    }

    @Override
    public String toString() {
        // This fixed part always lists the same fifteen keys in this order, whatever their values;
        // because it is plain string concatenation, a null field appears as the text null.
        StringBuilder builder = new StringBuilder("userName=" + userName + "&siteName=" + siteName + "&tradeName=" + tradeName + "&tradeLayer=" + tradeLayer +
                "&kqName=" + kqName + "&kqLayer=" + kqLayer + "&linkMan=" + linkMan + "&pageUuid=" + pageUuid + "&applyByGain=" + applyByGain +
                "&openStatus=" + openStatus + "&version=" + version + "&cardFrontImage=" + cardFrontImage + "&cardBackImage=" + cardBackImage +
                "&cardSelfImage=" + cardSelfImage + "&businessImage=" + businessImage);


        // bzNote is appended only when StringUtils.isEmpty reports it as not empty, so an empty
        // note leaves the key out entirely.
        if (!StringUtils.isEmpty(bzNote)) {
            builder.append("&bzNote=" + bzNote);
        }

        // Both conditions must hold. For example, applyByGain 1 with the null payPassword that
        // covert produces adds nothing.
        if (applyByGain == 1 && !StringUtils.isEmpty(payPassword)) {
            builder.append("&payPassword=" + payPassword);
        }

        // storeImage is emitted only when openStatus is 1 and the image is not empty; with
        // openStatus 0, any stored image is left out of the string.
        if (openStatus == 1 && !StringUtils.isEmpty(storeImage)) {
            builder.append("&storeImage=" + storeImage);
        }

        // Example: with bzNote empty, applyByGain 0, openStatus 1 and storeImage s.jpg, the result
        // is the fifteen fixed pairs followed only by &storeImage=s.jpg.
        return builder.toString();
    }
}
