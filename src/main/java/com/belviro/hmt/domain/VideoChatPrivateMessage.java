/*
 * Private video-call message: the constructor tags it SEND_PRIVATE_VIDEO_CHAT, and the fields
 * carry the call's stage code, a begin time, a last time, and push and pull stream URLs.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumMessageType;

public class VideoChatPrivateMessage extends SuperPrivateMessage {

    //聊天类型
    public static final int VIDEO_CHAT_TYPE_OF_REFUSE = 1; //拒绝
    /**
     * Stage codes for videoChatType cover 0 to 6; the setter takes any Integer, so nothing here
     * checks that a stored value matches one of them.
     */
    public static final int VIDEO_CHAT_TYPE_OF_REQUEST = 0; //请求
    public static final int VIDEO_CHAT_TYPE_OF_ACCEPT = 3; //接受
    public static final int VIDEO_CHAT_TYPE_OF_FINISH = 5; //结束
    public static final int VIDEO_CHAT_TYPE_OF_CANCEL = 6; //取消
    public static final int VIDEO_CHAT_TYPE_OF_NO_RESPONSE = 2; //未响应
    public static final int VIDEO_CHAT_TYPE_OF_REQUEST_TELL_URL = 4; //请求中添加监听url


    //最后的时间（被请求开始到最后一刻，或者接受后通话的时间，可以是空闲中）
    private Long lastTime;

    /**
     * Both times are boxed Longs that stay null until set; the class never computes a duration
     * from them.
     */
    private Long beginTime;

    private String pushUrl;

    private String pullUrl;

    //请求0  拒绝1  结束5或者取消  6
    private Integer videoChatType;


    /**
     * Each instance gets its message type here, so callers do not have to set it.
     */
    public VideoChatPrivateMessage(){
        this.setType(EnumMessageType.SEND_PRIVATE_VIDEO_CHAT);//设置为视频通话
    }

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

	public Integer getVideoChatType() {
		return videoChatType;
	}

	public void setVideoChatType(Integer videoChatType) {
		this.videoChatType = videoChatType;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

}
