/*
 * Wraps a UserInfo with the display data of a friend-list row: category, user type, tip title,
 * index letter and checked, first-category and invitation flags. Equality and hashing look only at
 * the wrapped user's telephone number.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.UserInfo;

public class UserInfoWithType {

    /**
     * Category chosen in the home friend list; userType below is the kind of friend to show.
     */
    private int type;//首页好友列表选择的分类
    private int userType;//需要展示的好友类型
    /**
     * Field name starts uppercase, so setTipTitle assigns it without this.
     */
    private String TipTitle;
    private UserInfo userInfo;
    private String letter;
    private boolean isChecked; // 是否选中了
    private boolean isFirstType; // 是否是最先进来的分类，默认false
    private boolean isRequest; //是否是邀请好友

    public int getType ()
    {
        return type;
    }

    public void setType (int type)
    {
        this.type = type;
    }

    public int getUserType ()
    {
        return userType;
    }

    public void setUserType (int userType)
    {
        this.userType = userType;
    }

    public String getTipTitle() {
        return TipTitle;
    }

    public void setTipTitle(String tipTitle) {
        TipTitle = tipTitle;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isFirstType() {
        return isFirstType;
    }

    public void setFirstType(boolean firstType) {
        isFirstType = firstType;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    /**
     * Equal when both telephones match, ignoring every display field; both objects need a non-null
     * userInfo and this one a non-null telephone, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserInfoWithType)){
            return false;
        }
        UserInfoWithType other = (UserInfoWithType) obj;
        String thisNum = this.getUserInfo().getTelephone();
        String otherNum = other.getUserInfo().getTelephone();
        return thisNum.equals(otherNum);
    }

    /**
     * Returns 0 when userInfo or the telephone is null, otherwise the telephone's hash, so objects
     * that equals() matches share a hash and a HashSet keeps one entry per number.
     */
    @Override
    public int hashCode() {
        UserInfo info = this.getUserInfo();
        String num = info == null ? null : info.getTelephone();
        return num == null ? 0 : num.hashCode();
    }
}
