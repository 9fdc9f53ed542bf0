/*
 * Holds the list of SuperMessage objects carried by a message update reply; the setter replaces
 * the whole list by reference, with no copy.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import com.belviro.hmt.vo.SuperMessage;
import java.io.Serializable;

public class MessageUpdateResultInfoEntity implements Serializable {

    private List<SuperMessage> messages;

    public List<SuperMessage> getMessages() {
        return messages;
    }
    public void setMessages(List<SuperMessage> messages) {
        this.messages = messages;
    }
}
