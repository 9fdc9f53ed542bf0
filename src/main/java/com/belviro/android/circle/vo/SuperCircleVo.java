package com.belviro.android.circle.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SuperCircleVo implements MultiItemEntity {

    private Integer subjectId;

    private Integer localCircleId;

    private String type;

    /**
     * The view type is the hash of the type name, so type must be set before the list is shown, or
     * this throws NullPointerException.
     */
    @Override
    public int getItemType() {
        return type.hashCode();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getLocalCircleId() {
        return localCircleId;
    }

    public void setLocalCircleId(Integer localCircleId) {
        this.localCircleId = localCircleId;
    }

    /**
     * Equal when it is the same instance, or when the types match and both localCircleIds are
     * non-null and equal. A null argument throws NullPointerException, and a non-SuperCircleVo
     * argument throws ClassCastException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        SuperCircleVo superCircleVo = (SuperCircleVo) obj;
        if(superCircleVo.getType().equals(getType())){
            if(superCircleVo.getLocalCircleId()!=null&&getLocalCircleId()!=null){
                return superCircleVo.getLocalCircleId().equals(getLocalCircleId());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return localCircleId != null ? localCircleId.hashCode() : 0;
    }
}
