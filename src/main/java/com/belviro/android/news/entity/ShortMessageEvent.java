/*
 * Carries one boolean, send, fixed at construction and changeable later through setSend.
 */
package com.belviro.android.news.entity;

public class ShortMessageEvent {
    private boolean send;

    public ShortMessageEvent(boolean send) {
        this.send = send;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}
