/*
 * Serializable record of one booth entry: identifiers (id, number, exId, dataExhId), an owning
 * UserVo, display strings, counts and flags. It can be built empty or with only number and isNull
 * set, leaving the rest at Java defaults. Getters and setters pass values through unchanged, with
 * no validation and no derived fields.
 */
package com.belviro.android.tradecircle.entity;

import com.belviro.android.tradecircle.entity.circle.UserVo;

public class ExhibitionBoothVo implements java.io.Serializable {
    private int id;
    private int number;
    /**
     * Held by reference; UserVo is itself Serializable, so serializing a booth carries the user
     * along.
     */
    private UserVo user;
    /**
     * Primitive long, unlike ExhibiteEntity's boxed Long, so an unset value reads 0 instead of
     * null.
     */
    private long joinTime;
    /**
     * Stored as an int flag, not a boolean; this class attaches no meaning to its values, so keep
     * whatever convention callers use.
     */
    private int isNull;
    private int status;
    private int dataExhId;
    private int exId;
    private String headPic;
    private String title;
    private int validExhCount;
    /**
     * Defaults to false; its getter uses the boolean is-prefix form, isOperate.
     */
    private boolean operate;
    private int exhibitCount;
    private String userName;

    public ExhibitionBoothVo() {
    }

    /**
     * Sets only number and isNull; id, exId, user and the strings stay 0, false or null. For
     * example new ExhibitionBoothVo(3, 1) gives number 3, isNull 1, id 0 and user null.
     */
    public ExhibitionBoothVo(int number, int isNull) {
        this.number = number;
        this.isNull = isNull;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public UserVo getUser() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getIsNull() {
        return isNull;
    }

    public void setIsNull(int isNull) {
        this.isNull = isNull;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDataExhId() {
        return dataExhId;
    }

    public void setDataExhId(int dataExhId) {
        this.dataExhId = dataExhId;
    }

    public int getExId() {
        return exId;
    }

    public void setExId(int exId) {
        this.exId = exId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValidExhCount() {
        return validExhCount;
    }

    public void setValidExhCount(int validExhCount) {
        this.validExhCount = validExhCount;
    }

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }

    public int getExhibitCount() {
        return exhibitCount;
    }

    public void setExhibitCount(int exhibitCount) {
        this.exhibitCount = exhibitCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
