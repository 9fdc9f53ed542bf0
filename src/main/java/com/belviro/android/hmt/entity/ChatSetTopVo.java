/*
 * Wraps a single Newest object, null until setNewest is called, with no other state.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.Newest;

public class ChatSetTopVo {

    private Newest newest;

    public Newest getNewest() {
        return newest;
    }

    public void setNewest(Newest newest) {
        this.newest = newest;
    }
}
