/*
 * Holds a server reply that Gson fills by field name: a state code, a message and one ResInfoBean
 * carrying two lists of shipper entries, hot and useMost. Every class here implements
 * Serializable, so the reply can be put into an Intent or Bundle. SearchLogisticsVo uses the two
 * nested bean classes as the element types of its own lists.
 */
package com.belviro.android.logistics.vo;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class UserMoreOrHotVo implements Serializable {

    private int state;
    /**
     * A single object here, unlike the list under the same key in SearchLogisticsVo; Gson throws
     * if this key holds a JSON array.
     */
    private UserMoreOrHotVo.ResInfoBean resInfo;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UserMoreOrHotVo.ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(UserMoreOrHotVo.ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Wraps the two shipper lists; either list stays null when its key is absent.
     */
    public static class ResInfoBean implements Serializable {


        private List<UserMoreOrHotVo.ResInfoBean.HotBean> hot;
        private List<UserMoreOrHotVo.ResInfoBean.UseMostBean> useMost;

        public List<UserMoreOrHotVo.ResInfoBean.HotBean> getHot() {
            return hot;
        }

        public void setHot(List<UserMoreOrHotVo.ResInfoBean.HotBean> hot) {
            this.hot = hot;
        }

        public List<UserMoreOrHotVo.ResInfoBean.UseMostBean> getUseMost() {
            return useMost;
        }

        public void setUseMost(List<UserMoreOrHotVo.ResInfoBean.UseMostBean> useMost) {
            this.useMost = useMost;
        }

        /**
         * One shipper entry by code and name; also the element type of the hot list in
         * SearchLogisticsVo.ResInfoBean.
         */
        public static class HotBean implements Serializable {


            private String shipperCode;
            private String shipperName;

            public String getShipperCode() {
                return shipperCode;
            }

            public void setShipperCode(String shipperCode) {
                this.shipperCode = shipperCode;
            }

            public String getShipperName() {
                return shipperName;
            }

            public void setShipperName(String shipperName) {
                this.shipperName = shipperName;
            }
        }

        /**
         * Same shape as HotBean but a separate class for the useMost list; also the element type
         * of the useMost list in SearchLogisticsVo.ResInfoBean.
         */
        public static class UseMostBean implements Serializable {


            private String shipperCode;
            private String shipperName;

            public String getShipperCode() {
                return shipperCode;
            }

            public void setShipperCode(String shipperCode) {
                this.shipperCode = shipperCode;
            }

            public String getShipperName() {
                return shipperName;
            }

            public void setShipperName(String shipperName) {
                this.shipperName = shipperName;
            }
        }
    }
}
