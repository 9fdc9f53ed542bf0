package com.belviro.hmt.vo.newest;

/**
 * Newest row of the system notices: content, time and unread count.
 */
public class SystemNoticeNewestVo extends NewestVo {
}
