/*
 * One picker entry, backed either by a resource id (isNet false) or by a DynamicEntity (isNet
 * true); the constructor used fixes isNet, and isSelected tracks selection.
 */
package com.belviro.android.hmt.entity;

public class EmotionBottomEntity {
    private boolean isNet;
    private boolean isSelected;

    private int resId;

    private DynamicEntity emotionEntity;

    public EmotionBottomEntity(int resId) {
        this.resId = resId;
        isNet = false;
    }

    public EmotionBottomEntity(DynamicEntity emotionEntity) {
        this.emotionEntity = emotionEntity;
        isNet = true;
    }

    public DynamicEntity getEmotionEntity() {
        return emotionEntity;
    }

    public void setEmotionEntity(DynamicEntity emotionEntity) {
        this.emotionEntity = emotionEntity;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Equality holds only when the other object is an isNet entry, this one has a DynamicEntity,
     * and both URLs match ignoring case, so x.GIF equals x.gif. Entries built from a resource id
     * never compare equal. The other entry's DynamicEntity and both URLs must be non-null, because
     * they are dereferenced without checks.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EmotionBottomEntity){
            EmotionBottomEntity entity = (EmotionBottomEntity) obj;
            if (entity.isNet()&&this.getEmotionEntity()!=null&&entity.getEmotionEntity().getUrl().equalsIgnoreCase(this.getEmotionEntity().getUrl())){
                return true;
            }
        }
        return false;
    }
}
