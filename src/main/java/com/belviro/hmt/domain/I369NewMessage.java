/*
 * Carries an i369 service notification as a title, a text body and a JSON string, on top of the
 * fields inherited from SuperMessage.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/** 
 * @Description: 专为i369服务新通知
 */
public class I369NewMessage extends SuperMessage {
   private static final long serialVersionUID = 1L;
	
   /**
 	* 数据标题
 	*/ 
    private String newestTitle;
	
	/**
	 * 消息内容
	 */
	private String newestContend;

	/**
	 * VO的json内容
	 */
	private String dataJson;

    public String getNewestTitle() {
        return newestTitle;
    }

    public void setNewestTitle(String newestTitle) {
        this.newestTitle = newestTitle;
    }

    public String getNewestContend() {
        return newestContend;
    }

    public void setNewestContend(String newestContend) {
        this.newestContend = newestContend;
    }

    /**
     * Returns the JSON text exactly as stored; this class never parses it.
     */
    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
