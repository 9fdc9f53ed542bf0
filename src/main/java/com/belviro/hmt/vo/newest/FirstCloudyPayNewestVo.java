package com.belviro.hmt.vo.newest;

/**
 * Newest row of the first-cloudy-pay (payment) notices: content, time and unread count.
 */
public class FirstCloudyPayNewestVo extends NewestVo {
}
