/*
 * Serializable record of one push item: an EnumNewestType category, a title, a content text and a
 * JSON string of the pushed entity, exposed through getters and setters with no validation.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumNewestType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and any change to
 * the fields alters it.
 */
public class NewestPushEntity implements Serializable {
    /**
     * Null until setNewestType is called, since no constructor assigns it.
     */
    private EnumNewestType newestType;
    private String newestContent;
    private String pushJsonObj; //实体序列化后的json
    private String newestTitle;

    public EnumNewestType getNewestType() {
        return newestType;
    }

    public void setNewestType(EnumNewestType newestType) {
        this.newestType = newestType;
    }

    public String getNewestTitle() {
        return newestTitle;
    }

    public void setNewestTitle(String newestTitle) {
        this.newestTitle = newestTitle;
    }
    
    public String getNewestContent() {
        return newestContent;
    }

    public void setNewestContent(String newestContent) {
        this.newestContent = newestContent;
    }

    public String getPushJsonObj() {
        return pushJsonObj;
    }

    public void setPushJsonObj(String pushJsonObj) {
        this.pushJsonObj = pushJsonObj;
    }
	
}
