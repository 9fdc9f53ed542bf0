/*
 * Holds a reply with an int chci, a status string and a nested ChciUserBean. The nested class
 * carries string fields for identifiers, names, layers, notes and image references, plus three int
 * fields, each with a plain getter and setter. Nothing here checks or links the fields; each is
 * read and written on its own.
 */
package com.belviro.android.data.bean.chci.check;

import java.io.Serializable;

/**
 * RefuseCheckBean: fields as the server sends them and the screens read them.
 */
public class RefuseCheckBean implements Serializable {

    /**
     * Null until set; readers must check it before reading the nested fields.
     */
    private ChciUserBean chciUserBean;
    /**
     * Defaults to 0 when never set.
     */
    private int chci;
    private String chciStatus;

    public ChciUserBean getChciUserBean() {
        return chciUserBean;
    }

    public void setChciUserBean(ChciUserBean chciUserBean) {
        this.chciUserBean = chciUserBean;
    }

    public int getChci() {
        return chci;
    }

    public void setChci(int chci) {
        this.chci = chci;
    }

    public String getChciStatus() {
        return chciStatus;
    }

    public void setChciStatus(String chciStatus) {
        this.chciStatus = chciStatus;
    }

    /** The application that was refused, as the user filled it in. */
    public static class ChciUserBean implements Serializable {
        /**
         * All string fields in this class are null until set.
         */
        private String pageUuid;
        private String userName;
        private String siteName;
        private String tradeName;
        /**
         * Stored apart from tradeName; nothing here keeps the two consistent.
         */
        private String tradeLayer;
        private String kqName;
        /**
         * Likewise independent of kqName.
         */
        private String kqLayer;
        private String linkMan;
        private String bzNote;
        /**
         * This int and the two after it default to 0 when never set.
         */
        private int appyByGain;
        private int openStatus;
        private int version;
        /**
         * This field and the four image fields after it are plain strings; nothing here loads or
         * checks them.
         */
        private String cardFrontImage;
        private String cardBackImage;
        private String cardSelfImage;
        private String businessImage;
        private String storeImage;
        private String note;

        public String getPageUuid() {
            return pageUuid;
        }

        public void setPageUuid(String pageUuid) {
            this.pageUuid = pageUuid;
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

        public int getAppyByGain() {
            return appyByGain;
        }

        public void setAppyByGain(int appyByGain) {
            this.appyByGain = appyByGain;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }

        /**
         * Returns the int as last set, or 0.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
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

        public String getNote() {
            return note;
        }

        /**
         * Replaces the note; null is stored as given.
         */
        public void setNote(String note) {
            this.note = note;
        }
    }
}
