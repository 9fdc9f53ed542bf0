package com.belviro.hmt.domain;


/**
 * SystemBusinessPerformanceNotice: fields as the server sends them and the screens read them.
 */
public class SystemBusinessPerformanceNotice extends SystemNotice {


}
