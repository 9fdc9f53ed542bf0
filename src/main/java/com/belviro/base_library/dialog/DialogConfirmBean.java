/*
 * Only the nested Builder can create an instance, because the constructor is private. build()
 * copies the builder's current texts into final fields, so a built bean never changes and the
 * builder can be reused.
 */
package com.belviro.base_library.dialog;

/**
 * Texts of a one-button confirmation dialog.
 */
public class DialogConfirmBean {

    private final String title;
    private final String content;
    private final String confirmButtonText;

    /**
     * Any text not set on the builder stays null, and its getter returns null.
     */
    private DialogConfirmBean(Builder builder) {
        title = builder.title;
        content = builder.content;
        confirmButtonText = builder.confirmButtonText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    /**
     * Each setter returns the same builder for chaining; setting a text twice keeps the last
     * value.
     */
    public static class Builder {
        private String title;
        private String content;
        private String confirmButtonText;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder confirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public DialogConfirmBean build() {
            return new DialogConfirmBean(this);
        }
    }
}
