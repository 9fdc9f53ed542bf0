package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class ChatSearchUsersBean implements Serializable {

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
}
