/*
 * A reply whose resultInfo holds two lists of UserInfoWithType, friends and notFriends, each
 * readable and replaceable through its own getter and setter.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class ContactFirendsEntity implements Serializable {

    /**
     * The outer class has no setter, so resultInfo is filled only from outside this code path.
     */
    private ResultInfo resultInfo;

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfo implements Serializable {
        private List<UserInfoWithType> friends;
        private List<UserInfoWithType> notFriends;

        public List<UserInfoWithType> getFriends() {
            return friends;
        }

        public void setFriends(List<UserInfoWithType> friends) {
            this.friends = friends;
        }

        public List<UserInfoWithType> getNotFriends() {
            return notFriends;
        }

        public void setNotFriends(List<UserInfoWithType> notFriends) {
            this.notFriends = notFriends;
        }
    }
}
