/*
 * Defines a locally stored daily report draft as an xUtils table row, one column per field. The
 * String columns start as empty strings rather than null. Equality and hashing use every column
 * except the id, so two drafts with the same user, type and text are equal even when stored under
 * different ids.
 */
package com.belviro.android.oa.entity;

import java.util.Objects;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @Description: 日报草稿箱
 **/
@Table(name = "DailyDraft")
public class DailyDraft {

    // 日报草稿id
    @Column(name = "id", isId = true)
    private Long id;
    // 用户id
    @Column(name = "userId")
    private String userId = "";
    // 日报类型
    @Column(name = "dailyType")
    private String dailyType = "";
    // 今日已完成工作。
    @Column(name = "finishedWork")
    private String finishedWork = "";
    // 今日未完成工作。
    @Column(name = "unFinishedWork")
    private String unFinishedWork = "";
    // 明日工作。
    @Column(name = "nextWork")
    private String nextWork = "";
    // 需要帮忙协调的事情。
    @Column(name = "needHelp")
    private String needHelp = "";

    /**
     * Null on a newly built instance; DailyDraftInstance finds rows by userId and dailyType, not
     * by this id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFinishedWork() {
        return finishedWork;
    }

    public void setFinishedWork(String finishedWork) {
        this.finishedWork = finishedWork;
    }

    public String getUnFinishedWork() {
        return unFinishedWork;
    }

    public void setUnFinishedWork(String unFinishedWork) {
        this.unFinishedWork = unFinishedWork;
    }

    public String getNextWork() {
        return nextWork;
    }

    public void setNextWork(String nextWork) {
        this.nextWork = nextWork;
    }

    public String getNeedHelp() {
        return needHelp;
    }

    public void setNeedHelp(String needHelp) {
        this.needHelp = needHelp;
    }

    /**
     * Together with userId, this is the key DailyDraftInstance uses to find a draft.
     */
    public String getDailyType() {
        return dailyType;
    }

    public void setDailyType(String dailyType) {
        this.dailyType = dailyType;
    }

    /**
     * The id is left out, so a draft loaded from the table and a new unsaved draft with the same
     * text compare as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DailyDraft that = (DailyDraft) o;
        return Objects.equals(userId, that.userId) &&
                Objects.equals(dailyType, that.dailyType) &&
                Objects.equals(finishedWork, that.finishedWork) &&
                Objects.equals(unFinishedWork, that.unFinishedWork) &&
                Objects.equals(nextWork, that.nextWork) &&
                Objects.equals(needHelp, that.needHelp);
    }

    /**
     * Hashes the same six fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId, dailyType, finishedWork, unFinishedWork, nextWork, needHelp);
    }
}
