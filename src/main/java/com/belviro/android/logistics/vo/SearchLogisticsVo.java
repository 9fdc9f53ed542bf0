/*
 * Holds a server reply that Gson fills by field name: a state code, a message and a list of
 * ResInfoBean entries, each with a shipper name and code plus two lists. Implementing Serializable
 * lets the whole tree be put into an Intent or Bundle. A key missing from the JSON leaves its
 * field null, or 0 for state.
 */
package com.belviro.android.logistics.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class SearchLogisticsVo implements Serializable {

    private int state;
    /**
     * A list here, while UserMoreOrHotVo holds a single ResInfoBean under the same key.
     */
    private List<SearchLogisticsVo.ResInfoBean> resInfo;
    /**
     * Message text sent along with state.
     */
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<SearchLogisticsVo.ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<SearchLogisticsVo.ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * One shipper entry: name and code, plus the hot and useMost lists, each read from the JSON
     * key of the same name.
     */
    public static class ResInfoBean implements Serializable {


        private String shipperName;
        private String shipperCode;
        /**
         * Element types come from UserMoreOrHotVo.ResInfoBean, and Gson takes the element type
         * from this declaration. Serializing still works because those beans are Serializable too.
         */
        private List<UserMoreOrHotVo.ResInfoBean.HotBean> hot;
        private List<UserMoreOrHotVo.ResInfoBean.UseMostBean> useMost;

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperCode() {
            return shipperCode;
        }

        public void setShipperCode(String shipperCode) {
            this.shipperCode = shipperCode;
        }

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
         * Shipper name and code, read from the JSON keys of the same names.
         */
        public static class HotBean implements Serializable {


            private String shipperName;
            private String shipperCode;

            public String getShipperName() {
                return shipperName;
            }

            public void setShipperName(String shipperName) {
                this.shipperName = shipperName;
            }

            public String getShipperCode() {
                return shipperCode;
            }

            public void setShipperCode(String shipperCode) {
                this.shipperCode = shipperCode;
            }
        }

        public static class IncrementFCSubjectVo implements Serializable {


        }

        public static class PointInfoEntity implements Serializable {


        }

        /**
         * Shipper name and code, read from the JSON keys of the same names.
         */
        public static class UseMostBean implements Serializable {


            private String shipperName;
            private String shipperCode;

            public String getShipperName() {
                return shipperName;
            }

            public void setShipperName(String shipperName) {
                this.shipperName = shipperName;
            }

            public String getShipperCode() {
                return shipperCode;
            }

            public void setShipperCode(String shipperCode) {
                this.shipperCode = shipperCode;
            }
        }
    }
}
