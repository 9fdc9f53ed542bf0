package com.belviro.hmt.domain;


/**
 * FanRedPackets: fields as the server sends them and the screens read them.
 */
public class FanRedPackets extends RedPackets {


}
