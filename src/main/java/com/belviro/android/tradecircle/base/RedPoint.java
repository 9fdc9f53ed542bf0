package com.belviro.android.tradecircle.base;

/**
 * Implemented by a host activity that shows unread badges: a fragment calls setRead(type) once
 * it has shown the messages of that badge type, and the host refreshes its badges.
 */
public interface RedPoint {
    void setRead(int type);
}
