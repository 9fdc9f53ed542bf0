/*
 * Pre-binding result that adds a protocolId string to what it inherits from BaseResult.
 */
package com.belviro.paylibrary.data.dto;

/**
 * 预绑定返回参数
 */

public class PreBindCardResultDto extends BaseResult {
    /**
     * Null until setProtocolId is called.
     */
    private String protocolId;

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }
}
