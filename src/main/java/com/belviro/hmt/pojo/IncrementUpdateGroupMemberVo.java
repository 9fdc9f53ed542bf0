/*
 * Pairs one IncrementUpdateTips entry with a GroupMemberVo; both start null and are returned as
 * set, with no check between them.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.vo.GroupMemberVo;
import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateGroupMemberVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateGroupMemberVo implements Serializable {

    /**
     * Named incrementUpdateTipsGroupmember rather than incrementUpdate as in the sibling pair
     * classes, so its accessors are getIncrementUpdateTipsGroupmember and
     * setIncrementUpdateTipsGroupmember, and code reading the pairs by property name must use that
     * name here.
     */
    private IncrementUpdateTips incrementUpdateTipsGroupmember;
    private GroupMemberVo groupMemberVo;

    public IncrementUpdateTips getIncrementUpdateTipsGroupmember() {
        return incrementUpdateTipsGroupmember;
    }

    public void setIncrementUpdateTipsGroupmember(IncrementUpdateTips incrementUpdateTipsGroupmember) {
        this.incrementUpdateTipsGroupmember = incrementUpdateTipsGroupmember;
    }

    public GroupMemberVo getGroupMemberVo() {
        return groupMemberVo;
    }

    public void setGroupMemberVo(GroupMemberVo groupMemberVo) {
        this.groupMemberVo = groupMemberVo;
    }
}
