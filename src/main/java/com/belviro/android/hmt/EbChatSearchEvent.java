package com.belviro.android.hmt;

/**
 * EventBus events of the chat search screen.
 */
public class EbChatSearchEvent {

    /** The search text changed (posted sticky to the result pages). */
    public static class OnSearchKeyChangeEvent {
        private final String searchKey;

        public OnSearchKeyChangeEvent(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getSearchKey() {
            return searchKey;
        }
    }
}
