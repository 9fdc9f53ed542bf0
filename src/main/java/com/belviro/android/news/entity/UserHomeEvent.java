/*
 * Wraps a list of UserHomeSetting objects as one event object. The constructor keeps the given
 * list reference as is, so later changes to that list show through the getter.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class UserHomeEvent {

    private List<UserHomeSetting> userHomeSettingList;
    public UserHomeEvent(List<UserHomeSetting> userHomeSettingList){
        this.userHomeSettingList = userHomeSettingList;
    }
    public List<UserHomeSetting> getUserHomeSettingList() {
        return userHomeSettingList;
    }

    public void setUserHomeSettingList(List<UserHomeSetting> userHomeSettingList) {
        this.userHomeSettingList = userHomeSettingList;
    }
}
