package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.GroupMemberVo;

import java.io.Serializable;

/**
 * A group member row of the member lists: the member (GroupMemberVo) plus typeFirst, which marks
 * the first row of its member-type section.
 */
public class GroupMemberChild extends GroupMemberVo implements Serializable {

    private int typeFirst;

    public int getTypeFirst() {
        return typeFirst;
    }

    public void setTypeFirst(int typeFirst) {
        this.typeFirst = typeFirst;
    }
}
