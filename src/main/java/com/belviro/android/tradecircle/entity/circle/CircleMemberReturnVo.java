/*
 * Groups a member count, an admin count and a list of CircleMemberVo entries.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;

public class CircleMemberReturnVo {
    /**
     * Both counts are stored independently of the members list, so memberCount can be 20 while
     * members holds only 5 entries.
     */
    private int memberCount;
    private int adminCount;
    private List<CircleMemberVo> members;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    public List<CircleMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<CircleMemberVo> members) {
        this.members = members;
    }
}
