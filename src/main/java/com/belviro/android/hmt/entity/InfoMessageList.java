/*
 * Holds a reply with an int state and resInfo, which carries a total count and a list of
 * InfoMessage items. The nested types have a getter and a setter for every field, so messages can
 * be built or edited in place.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class InfoMessageList implements Serializable {

    private ResInfo resInfo;

    private int state;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    /**
     * InfoMessage keeps its ids, id, infoId and cmtId, as long and its counters and types as int,
     * so an unset one reads 0 rather than null.
     */
    public static class InfoMessage implements Serializable {
        private long id;
        private long infoId;
        private int behaviorType;
        private int tableType;
        private long cmtId;
        private int cmtTotal;
        private String title;
        private String content;
        /**
         * operTime is text; nothing here parses it into a date or number.
         */
        private String operTime;
        private String hreadPic;
        /**
         * ifread is an int with no range check, so setIfread accepts any value.
         */
        private int ifread;
        /**
         * checked is a flag that defaults to false and is not derived from any other field.
         */
        private boolean checked;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getInfoId() {
            return infoId;
        }

        public void setInfoId(long infoId) {
            this.infoId = infoId;
        }

        public int getBehaviorType() {
            return behaviorType;
        }

        public void setBehaviorType(int behaviorType) {
            this.behaviorType = behaviorType;
        }

        public int getTableType() {
            return tableType;
        }

        public void setTableType(int tableType) {
            this.tableType = tableType;
        }

        public long getCmtId() {
            return cmtId;
        }

        public void setCmtId(long cmtId) {
            this.cmtId = cmtId;
        }

        public int getCmtTotal() {
            return cmtTotal;
        }

        public void setCmtTotal(int cmtTotal) {
            this.cmtTotal = cmtTotal;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public String getHreadPic() {
            return hreadPic;
        }

        public void setHreadPic(String hreadPic) {
            this.hreadPic = hreadPic;
        }

        public int getIfread() {
            return ifread;
        }

        public void setIfread(int ifread) {
            this.ifread = ifread;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class ResInfo implements Serializable {
        /**
         * total is a field of its own, not computed from list, and nothing here keeps it equal to
         * list.size(); a ResInfo can hold total 50 alongside a 10-item list.
         */
        private int total;
        private List<InfoMessage> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<InfoMessage> getList() {
            return list;
        }

        /**
         * Stores the given reference, so later changes to that list show through getList.
         */
        public void setList(List<InfoMessage> list) {
            this.list = list;
        }
    }
}
