/*
 * Instances come only from the nested Builder, whose build() copies the title, content and both
 * button texts into final fields. A bean therefore never changes after it is built, and later
 * builder calls affect only beans built afterwards.
 */
package com.belviro.base_library.dialog;

/**
 * Texts of a two-button question dialog.
 */
public class DialogQuestionBean {

    private final String title;
    private final String content;
    private final String leftButtonText;
    private final String rightButtonText;

    /**
     * Texts never set on the builder arrive here as null.
     */
    private DialogQuestionBean(Builder builder) {
        title = builder.title;
        content = builder.content;
        leftButtonText = builder.leftButtonText;
        rightButtonText = builder.rightButtonText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The bean keeps the left and right texts apart but does not say which button confirms.
     */
    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public static class Builder {
        private String title;
        private String content;
        private String leftButtonText;
        private String rightButtonText;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder leftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder rightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        /**
         * build() can be called repeatedly; each call returns a new, independent bean holding the
         * values set so far.
         */
        public DialogQuestionBean build() {
            return new DialogQuestionBean(this);
        }
    }
}
