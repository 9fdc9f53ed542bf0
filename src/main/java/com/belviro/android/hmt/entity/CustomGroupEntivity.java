/*
 * An xUtils row of a group for lists and search, holding its group id and name, brief, picture,
 * search key, user limits, owner user name and group type. It also holds marknameFirstLetter and
 * marknamePingYin, each stored with a length. It extends SeletedEntity and is a MultiItemEntity
 * with one fixed row type. The table key is an auto id separate from groupId.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.SeletedEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomGroupEntivity")
public class CustomGroupEntivity extends SeletedEntity implements Serializable, MultiItemEntity {

    @Column(name = "brief")
    private String brief;

    @Column(name = "groupId")
    private int groupId;

    @Column(name = "groupName")
    private String groupName;

    /**
     * The table's own key; groupId is a plain column beside it, not the key.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "picURL")
    private String picURL;

    @Column(name = "searchKey")
    private String searchKey;

    @Column(name = "userLimits")
    private String userLimits;

    @Column(name = "marknameFirstLetter")
    private String marknameFirstLetter;

    /**
     * Each length is set through its own setter, and nothing here derives it from its string, so
     * callers must set both to keep them in step.
     */
    @Column(name = "marknameFirstLetterLength")
    private int marknameFirstLetterLength;

    @Column(name = "marknamePingYin")
    private String marknamePingYin;

    @Column(name = "marknamePingYinLength")
    private int marknamePingYinLength;

    @Column(name = "userName")
    private String userName;

    /**
     * groupType can be set but has no getter here.
     */
    @Column(name = "groupType")
    private String groupType;

    public String getBrief() {
        return brief;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getUserLimits() {
        return userLimits;
    }

    public void setMarknameFirstLetter(String marknameFirstLetter) {
        this.marknameFirstLetter = marknameFirstLetter;
    }

    public void setMarknameFirstLetterLength(int marknameFirstLetterLength) {
        this.marknameFirstLetterLength = marknameFirstLetterLength;
    }

    public void setMarknamePingYin(String marknamePingYin) {
        this.marknamePingYin = marknamePingYin;
    }

    public void setMarknamePingYinLength(int marknamePingYinLength) {
        this.marknamePingYinLength = marknamePingYinLength;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUserLimits(String userLimits) {
        this.userLimits = userLimits;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setBrief(String brief) {
        this.brief = brief;
    }
    /**
     * Parses the id from text, so "42" becomes 42. A null or non-numeric string makes
     * Integer.valueOf throw NumberFormatException, and the field is left as it was.
     */
    public void setGroupId(String groupId) {
        this.groupId = Integer.valueOf(groupId);
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * An overload for callers that already have the number; Java picks it for int arguments and
     * the String version for strings.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * A joined group in the search results (ChatVoiceSearchAdapter.CATEGORY_GROUP).
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
