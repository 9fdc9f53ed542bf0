package com.belviro.android.hmt.entity;

import java.util.List;
import java.io.Serializable;

/**
 * Holds a reply with an int state and resInfo, which can carry both a list of GroupHeadPicInfos
 * and a single GroupHeadPicInfos.
 */
public class GroupHeadInfoEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<GroupHeadPicInfos> groupBackgroups;
        /**
         * groupBackgroup is a separate field from groupBackgroups; nothing here requires it to be
         * one of the list's items.
         */
        private GroupHeadPicInfos groupBackgroup;

        public List<GroupHeadPicInfos> getGroupBackgroups() {
            return groupBackgroups;
        }

        public GroupHeadPicInfos getGroupBackgroup() {
            return groupBackgroup;
        }
    }


    private int state;


    public int getState() {
        return state;
    }
}
