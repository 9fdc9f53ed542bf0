package com.belviro.hmt.vo.newest;

/**
 * Newest row of the work notices: content, time and unread count.
 */
public class WorkNoticeNewestVo extends NewestVo {
}
