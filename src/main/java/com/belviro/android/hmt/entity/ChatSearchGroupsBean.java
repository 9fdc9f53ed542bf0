/*
 * Data holder for one group in a search result, usable as a row in a multi-type list adapter.
 * Besides the group's picture, id, names, summary and membership fields, it keeps the searchKey,
 * and it always reports view type 4.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatSearchGroupsBean implements MultiItemEntity {

    private String headPic;
    /**
     * Boxed Integer, so an unset id is null rather than 0, and unboxing it into an int throws.
     */
    private Integer groupId;
    private String groupName;
    /**
     * False until set, whatever memberType holds; the two fields are never reconciled here.
     */
    private boolean ifJoin;
    private String memberType;
    private String groupNickName;
    private String summary;
    private String searchKey;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isIfJoin() {
        return ifJoin;
    }

    public void setIfJoin(boolean ifJoin) {
        this.ifJoin = ifJoin;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public int getItemType() {
        // Fixed at 4, distinct from ChatSearchHeaderEntity's 0. A multi-type adapter picks the
        // layout by this number, so changing it needs a matching layout registration.
        return 4;
    }
}
