package com.belviro.android.data.event;

/**
 * Posted when the server refuses to revoke a chat message; carries its reason.
 */
public class EBChatHistoryRevokeFailtureEvent {

    private final String failtureStr;

    public EBChatHistoryRevokeFailtureEvent(String failtureStr) {
        this.failtureStr = failtureStr;
    }

    public String getErrorInfo() {
        return failtureStr;
    }
}
