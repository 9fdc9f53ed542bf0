/*
 * Groups the release-screen event classes as nested types of an interface. The delete,
 * template-change and other marker events carry no data; only RichTextEvent and
 * ReviewCompleteEvent hold values.
 */
package com.belviro.android.chci.event;

public interface REReleaseEvent {

    /**
     * 删除
     */
    class DeteleChciArticleEvent {
    }

    /**
     * 富文本回传
     */
    class RichTextEvent {
        public boolean isModify;
        public String richText;

        public RichTextEvent(boolean isModify, String richText) {
            this.isModify = isModify;
            this.richText = richText;
        }
    }

    /**
     * 审核完成
     */
    class ReviewCompleteEvent {
        /**
         * Left at 0 when the no-argument constructor is used.
         */
        public int type;

        public ReviewCompleteEvent() {
        }

        public ReviewCompleteEvent(int type) {
            this.type = type;
        }
    }

    /**
     * 切换模板
     */
    class ChangeTemplateEvent {
    }
}
