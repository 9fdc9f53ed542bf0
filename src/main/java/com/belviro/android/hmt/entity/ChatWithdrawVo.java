/*
 * A ChatEntity variant carrying text content and a whetherEdit flag, created empty or from its
 * nested Builder. Its constructor lets ChatEntity copy the shared builder fields before taking
 * content and whetherEdit.
 */
package com.belviro.android.hmt.entity;

public class ChatWithdrawVo extends ChatEntity{
    private String content;
    private boolean whetherEdit;

    public ChatWithdrawVo() {
    }

    /**
     * If the builder's content and whetherEdit setters were not called, the fields stay null and
     * false.
     */
    public ChatWithdrawVo(ChatWithdrawVo.Builder builder) {
        super(builder);
        this.content = builder.content;
        this.whetherEdit = builder.whetherEdit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getWhetherEdit() {
        return whetherEdit;
    }

    public void setWhetherEdit(boolean whetherEdit) {
        this.whetherEdit = whetherEdit;
    }

    /**
     * These setters return ChatWithdrawVo.Builder while inherited ones return ChatEntity.Builder,
     * so call these first in a chain.
     */
    public static class Builder extends ChatEntity.Builder {
        private String content;
        private boolean whetherEdit;

        public ChatWithdrawVo.Builder content(String content) {
            this.content = content;
            return this;
        }

        public ChatWithdrawVo.Builder whetherEdit(boolean whetherEdit) {
            this.whetherEdit = whetherEdit;
            return this;
        }
    }
}
