/*
 * Holds the type, texts, target class, finish flag and payload for a dialog. The fields are filled
 * through the nested Builder and read through getters, and setters allow later changes. build()
 * copies each Builder field into a new model, so one Builder can produce several models, and
 * changing the Builder afterwards does not affect models already built.
 */
package com.belviro.android.common;

import java.io.Serializable;

public class DialogModel {

    public static int TYPE_OF_TIPS = 0;
    public static int TYPE_OF_QUESTION = 1;
    //弹窗标题类型 0是提示，1是疑问
    private Integer type;
    private String title;
    private String content;
    private String confirmText;
    private String cancleText;
    private String submitText;
    private Class activityClass;
    /**
     * Defaults to true here and in the Builder. Because the constructor overwrites this field, the
     * Builder's value decides, and passing null through the Builder stores null.
     */
    private Boolean ifConfirmFinishSelf = true;
    /**
     * Any Serializable payload, stored by reference.
     */
    private Serializable entity;

    /**
     * Copies each field one by one, so a new field has to be added to both this class and the
     * Builder and assigned here.
     */
    public DialogModel(Builder builder) {
        this.type = builder.type;
        this.title = builder.title;
        this.content = builder.content;
        this.confirmText = builder.confirmText;
        this.cancleText = builder.cancleText;
        this.submitText = builder.submitText;
        this.activityClass = builder.activityClass;
        this.ifConfirmFinishSelf = builder.ifConfirmFinishSelf;
        this.entity = builder.entity;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancleText() {
        return cancleText;
    }

    public void setCancleText(String cancleText) {
        this.cancleText = cancleText;
    }

    public String getSubmitText() {
        return submitText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public Boolean getIfConfirmFinishSelf() {
        return ifConfirmFinishSelf;
    }

    public void setIfConfirmFinishSelf(Boolean ifConfirmFinishSelf) {
        this.ifConfirmFinishSelf = ifConfirmFinishSelf;
    }

    public Serializable getEntity() {
        return entity;
    }

    public void setEntity(Serializable entity) {
        this.entity = entity;
    }

    /**
     * Each setter returns the same Builder for chaining, and setting a field twice keeps the last
     * value. Unset fields stay null except ifConfirmFinishSelf, which starts as true.
     */
    public static class Builder {

        private Integer type;
        private String title;
        private String content;
        private String confirmText;
        private String cancleText;
        private String submitText;
        private Class activityClass;
        private Boolean ifConfirmFinishSelf = true;
        private Serializable entity;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder cancleText(String cancleText) {
            this.cancleText = cancleText;
            return this;
        }

        public Builder submitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder entity(Serializable entity) {
            this.entity = entity;
            return this;
        }

        public Builder activityClass(Class activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder ifConfirmFinishSelf(Boolean ifConfirmFinishSelf) {
            this.ifConfirmFinishSelf = ifConfirmFinishSelf;
            return this;
        }

        /**
         * Returns a new model on every call, holding the values set so far.
         */
        public DialogModel build() {
            return new DialogModel(this);
        }
    }

}
