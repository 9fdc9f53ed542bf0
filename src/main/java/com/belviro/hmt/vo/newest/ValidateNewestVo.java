package com.belviro.hmt.vo.newest;

/**
 * Newest row of the friend requests (validation): content, time and unread count.
 */
public class ValidateNewestVo extends NewestVo {
}
