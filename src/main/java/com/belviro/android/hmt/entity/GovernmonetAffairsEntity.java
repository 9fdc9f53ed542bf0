/*
 * Holds a reply with an int state, a stateInfo text and resInfo, whose notices list holds
 * NoticesBean items. Unlike the outer class, the nested types have a setter for every field, so
 * the notice list can be replaced and each notice edited in place after it is built.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class GovernmonetAffairsEntity implements Serializable {

    private ResInfoBean resInfo;

    /**
     * state reads 0 when unset, and stateInfo reads null.
     */
    private int state;

    private String stateInfo;

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public static class ResInfoBean implements Serializable {
        private List<NoticesBean> notices;

        public List<NoticesBean> getNotices() {
            return notices;
        }

        /**
         * Stores the given list reference, so later changes to that list show through getNotices.
         */
        public void setNotices(List<NoticesBean> notices) {
            this.notices = notices;
        }

        public static class NoticesBean implements Serializable {
            private int id;
                private String pushId;
                private String title;
                private String contend;
                /**
                 * time is kept as text; nothing here parses it into a date.
                 */
                private String time;
                /**
                 * readStatus is a plain int with no checks, so setReadStatus accepts any value.
                 */
                private int readStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPushId() {
                return pushId;
            }

            public void setPushId(String pushId) {
                this.pushId = pushId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContend() {
                return contend;
            }

            public void setContend(String contend) {
                this.contend = contend;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }
        }
    }
}
