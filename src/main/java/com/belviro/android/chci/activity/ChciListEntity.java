/*
 * Models a paged list reply in three levels: the outer object holds a ResultSetBean, which carries
 * a total count and one page of ChciEntity records. Each record describes a site with contact
 * details, logo and image URLs, a latest title, integer flags, a shop id and coordinates. Every
 * level implements Serializable, so a whole reply or a single record can be handed between
 * components as one object. Adding a field of a non-serializable type to any level would make
 * serialization fail at runtime.
 */
package com.belviro.android.chci.activity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of jsonListSpace.vhtm: a page of cloud terminals (sites).
 */
public class ChciListEntity implements Serializable {
    /**
     * resultSet is null until set, so callers must check it before reading the total or the page.
     */
    private ResultSetBean resultSet;

    public ResultSetBean getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSetBean resultSet) {
        this.resultSet = resultSet;
    }

    /**
     * The bean is static, so it can be created and serialized without an outer ChciListEntity
     * instance.
     */
    public static class ResultSetBean implements Serializable {
        /**
         * total is stored apart from listSpace and is never compared with the list's size here.
         */
        private int total;
        /**
         * listSpace is null, not empty, when it was never set.
         */
        private List<ChciEntity> listSpace;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ChciEntity> getListSpace() {
            return listSpace;
        }

        public void setListSpace(List<ChciEntity> listSpace) {
            this.listSpace = listSpace;
        }

    }

    /**
     * The record is static and Serializable, so a single site can be passed on alone without its
     * surrounding page.
     */
    public static class ChciEntity implements Serializable {
        private int userId;
        private String layer;
        private String siteName;
        private String telephone;
        private String linkman;
        private String email;
        private String address;
        private String logoUrl;
        private String logoUrlCut;
        private String imageUrlCut;
        private String lastInfoTitle;
        /**
         * attented, openedShop and shopId are plain ints, so a missing value reads as 0 and cannot
         * be told apart from an explicit 0.
         */
        private int attented;
        private int openedShop;
        private int shopId;
        /**
         * Coordinates are kept as strings; any caller that needs numbers must parse them and
         * handle null or malformed text itself.
         */
        private String latitude;
        private String longitude;
        /**
         * showCard is a primitive boolean, so it is false unless set.
         */
        private boolean showCard;

        public boolean isShowCard() {
            return showCard;
        }

        public void setShowCard(boolean showCard) {
            this.showCard = showCard;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getLogoUrlCut() {
            return logoUrlCut;
        }

        public void setLogoUrlCut(String logoUrlCut) {
            this.logoUrlCut = logoUrlCut;
        }

        public String getImageUrlCut() {
            return imageUrlCut;
        }

        public void setImageUrlCut(String imageUrlCut) {
            this.imageUrlCut = imageUrlCut;
        }

        public String getLastInfoTitle() {
            return lastInfoTitle;
        }

        public void setLastInfoTitle(String lastInfoTitle) {
            this.lastInfoTitle = lastInfoTitle;
        }

        public int getAttented() {
            return attented;
        }

        public void setAttented(int attented) {
            this.attented = attented;
        }

        public int getOpenedShop() {
            return openedShop;
        }

        public void setOpenedShop(int openedShop) {
            this.openedShop = openedShop;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

    }
}
