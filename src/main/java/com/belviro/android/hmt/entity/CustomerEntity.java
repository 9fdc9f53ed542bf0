/*
 * A reply with a state code and a resInfo whose onlineServices list gives each entry as user name,
 * nick name and head picture. The outer class has getters only, while the nested classes also have
 * setters. The list and its entries can therefore be built or changed in code, but state and
 * resInfo cannot.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerEntity implements Serializable {

    private ResInfoBean resInfo;

    private int state;

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public static class ResInfoBean implements Serializable {
        /**
         * A reply without this list leaves it null, so callers check it before iterating.
         */
        private List<OnlineServicesBean> onlineServices;

        public List<OnlineServicesBean> getOnlineServices() {
            return onlineServices;
        }

        public void setOnlineServices(List<OnlineServicesBean> onlineServices) {
            this.onlineServices = onlineServices;
        }

        public static class OnlineServicesBean implements Serializable {
            private String userName;
                private String nickName;
                private String headPic;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }
        }
    }
}
