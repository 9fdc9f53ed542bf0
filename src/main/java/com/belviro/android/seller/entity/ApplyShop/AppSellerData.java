/*
 * Holds the shop-application reply as parsed data: a state code and a nested ResInfo. ResInfo
 * bundles the submitted store details, a history entry carrying a reason, an image path, an image
 * URL and an integer version.
 */
package com.belviro.android.seller.entity.ApplyShop;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class AppSellerData implements Serializable {

    private int state;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Must be Serializable as well, or serializing the outer reply fails with
     * NotSerializableException.
     */
    public static class ResInfo implements Serializable {


        private int version;
        private StoreAptitude storeAptitude;
        /**
         * The JSON key is storeHistory, so this field name must stay as it is even though its type
         * is StoreAptitudeHistory.
         */
        private StoreAptitudeHistory storeHistory;
        /**
         * imagePath and imageUrl are separate keys, kept exactly as the server sends them.
         */
        private String imagePath;
        private String imageUrl;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public StoreAptitude getStoreAptitude() {
            return storeAptitude;
        }

        public void setStoreAptitude(StoreAptitude storeAptitude) {
            this.storeAptitude = storeAptitude;
        }

        public StoreAptitudeHistory getStoreHistory() {
            return storeHistory;
        }

        public void setStoreHistory(StoreAptitudeHistory storeHistory) {
            this.storeHistory = storeHistory;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
