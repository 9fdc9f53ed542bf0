/*
 * Bundles one CustomGroupVo with a list of GroupMemberVo. There are no setters, so neither field
 * can be reassigned after construction, but the list itself can still be changed through the
 * reference the getter returns.
 */
package com.belviro.android.data.event;

import com.belviro.hmt.vo.CustomGroupVo;
import com.belviro.hmt.vo.GroupMemberVo;

import java.util.List;

public class EBJumpCustomGroupEvent {

    private CustomGroupVo customGroupVo;
    private List<GroupMemberVo> listMembers;


    public EBJumpCustomGroupEvent(CustomGroupVo customGroupVo, List<GroupMemberVo> listMembers) {
        this.customGroupVo = customGroupVo;
        this.listMembers = listMembers;
    }

    public CustomGroupVo getCustomGroupVo() {
        return customGroupVo;
    }

    public List<GroupMemberVo> getListMembers() {
        return listMembers;
    }
}
