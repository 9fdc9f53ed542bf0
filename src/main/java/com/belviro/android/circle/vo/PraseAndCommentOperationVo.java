/*
 * List item for the praise-and-comment action row, typed PRASIEANDCOMMENT. The constructor sets
 * only the selection flag and user name, leaving praseId, subjectId and localCircleId null; while
 * localCircleId stays null, SuperCircleVo.equals matches only the same instance and hashCode is 0.
 */
package com.belviro.android.circle.vo;

import com.belviro.android.circle.dto.EnumLocalCircleVoType;

public class PraseAndCommentOperationVo extends SuperCircleVo {

    private Integer praseId;
    private Boolean isSelected;
    private String userName;

    public PraseAndCommentOperationVo( Boolean isSelected, String userName) {
        this.isSelected = isSelected;
        this.userName = userName;
        setType(EnumLocalCircleVoType.PRASIEANDCOMMENT.name());
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getPraseId() {
        return praseId;
    }

    public void setPraseId(Integer praseId) {
        this.praseId = praseId;
    }

}
