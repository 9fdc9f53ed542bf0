/*
 * Declares the group operations other modules can call: create a custom group, fetch one by id,
 * add a member, and check whether a ticket holder has joined.
 */
package com.belviro.hmt.service;

import com.belviro.hmt.domain.CustomGroup;

/**
 * 群组中微服务跨模块调用接口
 */
public interface GroupServiceRemote {

    CustomGroup createCustomGroup(String ticketKey, String groupName, String remark);

    CustomGroup getById(Integer groupId);

    void addGroupMember(String ticketKey, String groupMember, Integer groupId);

    boolean ifJoinGroup(String ticketKey, Integer groupId);
}
