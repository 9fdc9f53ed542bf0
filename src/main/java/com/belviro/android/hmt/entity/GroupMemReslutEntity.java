/*
 * Holds a reply whose resInfo carries groupMembers, a list of IncrementUpdateGroupMemberVo. No
 * code here assigns it, so getGroupMembers returns null until the object is filled from outside.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import com.belviro.hmt.pojo.IncrementUpdateGroupMemberVo;
import java.io.Serializable;

public class GroupMemReslutEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<IncrementUpdateGroupMemberVo> groupMembers;

        public List<IncrementUpdateGroupMemberVo> getGroupMembers() {
            return groupMembers;
        }
    }


}
