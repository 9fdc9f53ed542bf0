/*
 * Model of one list reply, nested as the reply is: state and stateInfo at the top, then resInfo
 * holding listRecorder. Each record in that list carries an id, a work type, a publish time and
 * the creating user. Callers walk resInfo, then listRecorder, then each record and its crtUser,
 * and may find null at any level the reply left out.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of recorder/listRecorder.do: a page of daily (0), weekly (1) or monthly (2) logs.
 */
public class LogListEntity implements Serializable {
    /**
     * Int status of the reply. It is 0 when the reply omits it, so a missing state cannot be told
     * apart from an explicit 0.
     */
    private int state;
    private String stateInfo;
    /**
     * Null until set, so check it before calling getListRecorder.
     */
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Wrapper around the page of records. listRecorder stays null, not an empty list, when the
     * reply has none, so guard it before iterating.
     */
    public static class ResInfoBean implements Serializable {
        private List<ListRecorderBean> listRecorder;

        public List<ListRecorderBean> getListRecorder() {
            return listRecorder;
        }

        public void setListRecorder(List<ListRecorderBean> listRecorder) {
            this.listRecorder = listRecorder;
        }

        /**
         * One log entry in the page. Its id is an int, so a missing id reads as 0.
         */
        public static class ListRecorderBean implements Serializable {
            private int id;
            /**
             * Per-record work type, kept as the int code the reply gives.
             */
            private int workType;
            /**
             * Publish time held as a long. This class fixes no unit or time zone, and it reads 0
             * when absent.
             */
            private long pubDate;
            private CrtUserBean crtUser;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getWorkType() {
                return workType;
            }

            public void setWorkType(int workType) {
                this.workType = workType;
            }

            public long getPubDate() {
                return pubDate;
            }

            public void setPubDate(long pubDate) {
                this.pubDate = pubDate;
            }

            public CrtUserBean getCrtUser() {
                return crtUser;
            }

            public void setCrtUser(CrtUserBean crtUser) {
                this.crtUser = crtUser;
            }

            /**
             * Creator of the log, with both username and realname plus nickName and headPic as
             * plain strings. Each may be null, so a display name needs a fallback between them.
             */
            public static class CrtUserBean implements Serializable {
                private String username;
                private String realname;
                private String nickName;
                private String headPic;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getRealname() {
                    return realname;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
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
}
