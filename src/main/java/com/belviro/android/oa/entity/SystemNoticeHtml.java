package com.belviro.android.oa.entity;

import com.belviro.hmt.domain.SystemNotice;

/**
 * A system notice with its content already turned from HTML into text (contend); showAll
 * remembers whether the row is expanded.
 */
public class SystemNoticeHtml {
    private SystemNotice systemNotice;
    private CharSequence contend;
    private boolean showAll;

    public SystemNoticeHtml(SystemNotice systemNotice, CharSequence contend) {
        this.systemNotice = systemNotice;
        this.contend = contend;
    }

    public SystemNotice getSystemNotice() {
        return systemNotice;
    }

    public CharSequence getContend() {
        return contend;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
