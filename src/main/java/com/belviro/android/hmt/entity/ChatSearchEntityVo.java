/*
 * Splits a search result into two lists, users as ChatSearchUsersBean and groups as
 * ChatSearchGroupsBean. Each stays null until set, and the getters return the stored lists
 * themselves.
 */
package com.belviro.android.hmt.entity;

import java.util.List;

public class ChatSearchEntityVo {
    private List<ChatSearchUsersBean> users;
    private List<ChatSearchGroupsBean> groups;

    public List<ChatSearchUsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<ChatSearchUsersBean> users) {
        this.users = users;
    }

    public List<ChatSearchGroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ChatSearchGroupsBean> groups) {
        this.groups = groups;
    }
}
