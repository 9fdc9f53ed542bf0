package com.belviro.hmt.domain;


/**
 * SystemHongLiNotice: fields as the server sends them and the screens read them.
 */
public class SystemHongLiNotice extends SystemNotice {


}
