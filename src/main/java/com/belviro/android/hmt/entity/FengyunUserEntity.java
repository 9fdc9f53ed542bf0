/*
 * Holds one FengyunUserEntity item of a FengyunListEntity reply. Getters expose all ten fields,
 * but only letter, firstType, atdUserId, atdUserName and spaceName have setters, so only those
 * five can be changed after the object is built.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FengyunUserEntity implements Serializable {

    private String atdUserId;

    private String atdUserName;

    private String headPic;

    private String letter;

    private int newNum;

    private String newTitle;

    private String spaceName;

    /**
     * updateTime, a String, and updatedate, a long, are stored independently; this class never
     * derives one from the other, so the two can disagree.
     */
    private String updateTime;

    private long updatedate;

    /**
     * firstType defaults to false and changes only through setFirstType.
     */
    private boolean firstType;

    public String getAtdUserId() {
        return atdUserId;
    }

    public String getAtdUserName() {
        return atdUserName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getLetter() {
        return letter;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdatedate() {
        return updatedate;
    }

    public boolean isFirstType() {
        return firstType;
    }

    public void setFirstType(boolean firstType) {
        this.firstType = firstType;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
    public void setAtdUserId(String atdUserId) {
        this.atdUserId = atdUserId;
    }
    public void setAtdUserName(String atdUserName) {
        this.atdUserName = atdUserName;
    }
    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
