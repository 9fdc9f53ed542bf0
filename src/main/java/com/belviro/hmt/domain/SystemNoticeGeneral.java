/*
 * Holds up to eight system notices side by side, one field per notice kind, so a single object can
 * carry any combination of them. Nothing is filled by default: each getter returns null until its
 * setter is called, and each setter stores the given reference as is, replacing any earlier one.
 * Two fields share the SystemNotice type, so callers tell them apart only by which accessor they
 * use.
 */
package com.belviro.hmt.domain;

//入口类（用来存放不同类型的系统通知对象）
public class SystemNoticeGeneral {

    //普通类型的消息
    private SystemNotice normalSystemNotice;
    private SystemAreaNotice systemAreaNotice;
    /**
     * A second slot of the base SystemNotice type, separate from normalSystemNotice; the class
     * itself does not distinguish what goes in either.
     */
    private SystemNotice systemnoticeAll;
    private SystemHongLiNotice systemHongLiNotice;
    private SystemBusinessPerformanceNotice systemBusinessPerformanceNotice;
    private SystemPrizeNotice systemPrizeNotice;
    private SystemExamineNotice systemExamineNotice;
    /**
     * Takes a SystemTaskNotice, whose constructor already tags it MESSAGE_SYSTEM_TASK_NOTICE, so
     * the stored notice arrives with its type set.
     */
    private SystemTaskNotice systemTaskNotice;

    public SystemNotice getNormalSystemNotice() {
        return normalSystemNotice;
    }

    /**
     * Stores the reference without copying; a later change to the passed notice shows through this
     * getter too.
     */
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

    public void setSystemBusinessPerformanceNotice(
            SystemBusinessPerformanceNotice systemBusinessPerformanceNotice) {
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
