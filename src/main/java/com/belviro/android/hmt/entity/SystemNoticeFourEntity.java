/*
 * Groups one notice of each system-notice kind (general, area, HongLi, business performance,
 * prize, examine, task) into a single object that inherits TradeBase. It has no logic beyond
 * getters and setters, and no field depends on another, so any of them may be null when that kind
 * of notice was not supplied. Two fields share the SystemNotice type and are kept apart only by
 * which setter the caller uses.
 */
package com.belviro.android.hmt.entity;

import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.hmt.domain.SystemAreaNotice;
import com.belviro.hmt.domain.SystemBusinessPerformanceNotice;
import com.belviro.hmt.domain.SystemExamineNotice;
import com.belviro.hmt.domain.SystemHongLiNotice;
import com.belviro.hmt.domain.SystemNotice;
import com.belviro.hmt.domain.SystemPrizeNotice;
import com.belviro.hmt.domain.SystemTaskNotice;

public class SystemNoticeFourEntity extends TradeBase {
    /**
     * SystemNotice slot read and written only through getSystemnoticeAll and setSystemnoticeAll.
     */
    private SystemNotice systemnoticeAll;
    /**
     * Also a SystemNotice, but a separate slot from systemnoticeAll; setting one leaves the other
     * unchanged.
     */
    private SystemNotice normalSystemNotice;
    private SystemAreaNotice systemAreaNotice;
    private SystemHongLiNotice systemHongLiNotice;
    private SystemBusinessPerformanceNotice systemBusinessPerformanceNotice;
    private SystemPrizeNotice systemPrizeNotice;
    private SystemExamineNotice systemExamineNotice;
    private SystemTaskNotice systemTaskNotice;

    public SystemNotice getNormalSystemNotice() {
        return normalSystemNotice;
    }

    public void setNormalSystemNotice(SystemNotice normalSystemNotice) {
        this.normalSystemNotice = normalSystemNotice;
    }

    public SystemAreaNotice getSystemAreaNotice() {
        return systemAreaNotice;
    }

    public void setSystemAreaNotice(SystemAreaNotice systemAreaNotice) {
        this.systemAreaNotice = systemAreaNotice;
    }

    public SystemNotice getSystemnoticeAll() {
        return systemnoticeAll;
    }

    public void setSystemnoticeAll(SystemNotice systemnoticeAll) {
        this.systemnoticeAll = systemnoticeAll;
    }

    public SystemHongLiNotice getSystemHongLiNotice() {
        return systemHongLiNotice;
    }

    public void setSystemHongLiNotice(SystemHongLiNotice systemHongLiNotice) {
        this.systemHongLiNotice = systemHongLiNotice;
    }

    public SystemBusinessPerformanceNotice getSystemBusinessPerformanceNotice() {
        return systemBusinessPerformanceNotice;
    }

    public void setSystemBusinessPerformanceNotice(SystemBusinessPerformanceNotice systemBusinessPerformanceNotice) {
        this.systemBusinessPerformanceNotice = systemBusinessPerformanceNotice;
    }

    public SystemPrizeNotice getSystemPrizeNotice() {
        return systemPrizeNotice;
    }

    public void setSystemPrizeNotice(SystemPrizeNotice systemPrizeNotice) {
        this.systemPrizeNotice = systemPrizeNotice;
    }

    public SystemExamineNotice getSystemExamineNotice() {
        return systemExamineNotice;
    }

    public void setSystemExamineNotice(SystemExamineNotice systemExamineNotice) {
        this.systemExamineNotice = systemExamineNotice;
    }

    public SystemTaskNotice getSystemTaskNotice() {
        return systemTaskNotice;
    }

    public void setSystemTaskNotice(SystemTaskNotice systemTaskNotice) {
        this.systemTaskNotice = systemTaskNotice;
    }
}
