package com.belviro.hmt.domain;


/**
 * NormalRedPackets: fields as the server sends them and the screens read them.
 */
public class NormalRedPackets extends RedPackets {


}
