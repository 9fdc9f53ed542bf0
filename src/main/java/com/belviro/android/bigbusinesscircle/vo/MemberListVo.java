/*
 * Wraps a list of Member objects; the setter stores the reference it is given and the getter
 * returns that same list, which is null until set.
 */
package com.belviro.android.bigbusinesscircle.vo;

import java.util.List;

public class MemberListVo {
    private List<Member> members;

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
