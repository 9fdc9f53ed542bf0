/*
 * Mirrors a nested reply. resInfo holds the log (recorder) and a separate list of score items, and
 * the log holds its author, related logs and receivers. Every nested class is static and
 * Serializable, so the whole tree can be stored in an Intent or Bundle, provided its lists are
 * Serializable lists. Any level may be null until it is set.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of recorder/findRecorder*.do: one log with its related logs, receivers and score items.
 */
public class LogDetailEntity implements Serializable {
    /**
     * Numeric result code; stateInfo is its message.
     */
    private int state;
    private String stateInfo;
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
     * Pairs the log with its score items. The two are separate, so a log can come with a null or
     * empty items list.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * The log; null until set, so check it before reading its fields.
         */
        private RecorderBean recorder;
        /**
         * Score entries of type OaAchievementsItem, held next to the log rather than inside it.
         */
        private List<OaAchievementsItem> items;

        public RecorderBean getRecorder() {
            return recorder;
        }

        public void setRecorder(RecorderBean recorder) {
            this.recorder = recorder;
        }

        public List<OaAchievementsItem> getItems() {
            return items;
        }

        public void setItems(List<OaAchievementsItem> items) {
            this.items = items;
        }

        /**
         * The log itself; id identifies it and workType classifies it, and both are 0 when unset.
         */
        public static class RecorderBean implements Serializable {
            private int id;
            private int workType;
            /**
             * Publication time as a long, stored as received.
             */
            private long pubDate;
            /**
             * workFinished, workUnfinishSummery, workGoal and workCoordinate are the text sections
             * of the log, each null when absent.
             */
            private String workFinished;
            private String workUnfinishSummery;
            private String workGoal;
            private String workCoordinate;
            /**
             * A String like the sections above; null when absent.
             */
            private String workAttached;
            /**
             * Author of the log, the same CrtUserBean type that each related log uses.
             */
            private CrtUserBean crtUser;
            /**
             * Related logs, each a short form with id, workType and author but no text sections.
             */
            private List<ListTeamWorkBeanBean> listTeamWorkBean;
            /**
             * Receivers of the log; ListReceiverUsersBean lacks the nickName that CrtUserBean has.
             */
            private List<ListReceiverUsersBean> listReceiverUsers;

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

            public String getWorkFinished() {
                return workFinished;
            }

            public void setWorkFinished(String workFinished) {
                this.workFinished = workFinished;
            }

            public String getWorkUnfinishSummery() {
                return workUnfinishSummery;
            }

            public void setWorkUnfinishSummery(String workUnfinishSummery) {
                this.workUnfinishSummery = workUnfinishSummery;
            }

            public String getWorkGoal() {
                return workGoal;
            }

            public void setWorkGoal(String workGoal) {
                this.workGoal = workGoal;
            }

            public String getWorkCoordinate() {
                return workCoordinate;
            }

            public void setWorkCoordinate(String workCoordinate) {
                this.workCoordinate = workCoordinate;
            }

            public String getWorkAttached() {
                return workAttached;
            }

            public void setWorkAttached(String workAttached) {
                this.workAttached = workAttached;
            }

            public CrtUserBean getCrtUser() {
                return crtUser;
            }

            public void setCrtUser(CrtUserBean crtUser) {
                this.crtUser = crtUser;
            }

            public List<ListTeamWorkBeanBean> getListTeamWorkBean() {
                return listTeamWorkBean;
            }

            public void setListTeamWorkBean(List<ListTeamWorkBeanBean> listTeamWorkBean) {
                this.listTeamWorkBean = listTeamWorkBean;
            }

            public List<ListReceiverUsersBean> getListReceiverUsers() {
                return listReceiverUsers;
            }

            public void setListReceiverUsers(List<ListReceiverUsersBean> listReceiverUsers) {
                this.listReceiverUsers = listReceiverUsers;
            }

            /**
             * A user as shown with a log: login name, real name, nickname and head picture string.
             * Both RecorderBean and ListTeamWorkBeanBean use it.
             */
            public static class CrtUserBean implements Serializable {
                private String username;
                private String realname;
                /**
                 * nickName may be null while realname is set, or the reverse, so code that picks a
                 * display name checks each one.
                 */
                private String nickName;
                /**
                 * Head picture stored as a String; null when unset.
                 */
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

            /**
             * Short form of a related log: id and workType as in RecorderBean, plus the author.
             */
            public static class ListTeamWorkBeanBean implements Serializable {
                private int id;
                private int workType;
                /**
                 * Reuses CrtUserBean, so author fields read the same as those of the main log.
                 */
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

                public CrtUserBean getCrtUser() {
                    return crtUser;
                }

                public void setCrtUser(CrtUserBean crtUser) {
                    this.crtUser = crtUser;
                }

            }

            /**
             * One receiver, with username, realname and headPic named as in CrtUserBean, so both
             * can be displayed alike.
             */
            public static class ListReceiverUsersBean implements Serializable {
                private String username;
                private String realname;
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
