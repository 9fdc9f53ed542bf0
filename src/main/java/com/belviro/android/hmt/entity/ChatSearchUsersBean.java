/*
 * One user row of a search result list, holding head picture, mark name, user name, whether the
 * user is already a friend, and the search key. searchKey is the only field with a setter. As a
 * MultiItemEntity it reports a fixed row type to a multi-type list adapter.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChatSearchUsersBean implements Serializable, MultiItemEntity {

    private String headPic;

    private String markName;

    private String searchKey;

    private String userName;

    private boolean ifFriend;

    public String getHeadPic() {
        return headPic;
    }

    public String getMarkName() {
        return markName;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIfFriend() {
        return ifFriend;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * A user found on the server in the search results (ChatVoiceSearchAdapter.CATEGORY_FRIEND_NET).
     */
    @Override
    public int getItemType() {
        // The same value for every instance, whatever ifFriend holds.
        return 2;
    }
}
