package com.belviro.hmt.vo.newest;

import com.belviro.hmt.domain.GroupNotice;

import java.util.List;

/**
 * Newest row of the group notices, with the notices that arrived while the user was offline.
 */
public class GroupNoticeNewestVo extends NewestVo {
    private List<GroupNotice> initMessages;

    public List<GroupNotice> getInitMessages() {
        return initMessages;
    }

    public void setInitMessages(List<GroupNotice> initMessages) {
        this.initMessages = initMessages;
    }
}
