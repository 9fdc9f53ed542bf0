/*
 * A read-only group record with string id and name, brief, grouphead, grouptype and a member type
 * given as EnumGroupMemberType. There are getters and no setters.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class CustomGroupVo implements Serializable {

    private String brief;

    private String grouphead;

    private String grouptype;

    private String id;

    private com.belviro.enums.EnumGroupMemberType memberType;

    private String name;

    public String getBrief() {
        return brief;
    }

    public String getGrouphead() {
        return grouphead;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public String getId() {
        return id;
    }

    public com.belviro.enums.EnumGroupMemberType getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }
}
