/*
 * Implements OperationVo as a named group entry whose item type and span size are both fixed at 1
 * for every instance.
 */
package com.belviro.android.news.entity;

public class OperationGroup implements OperationVo {
    private String groupName;

    /**
     * groupName is stored exactly as given, null included.
     */
    public OperationGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
