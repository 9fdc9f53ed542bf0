/*
 * Holds the values sent when checking for circle red-dot updates: the last subject version, the
 * last notice version and a relation type, which CircleRedPresenter copies into string form
 * parameters.
 */
package com.belviro.android.circle.network.entity;

public class CircleRedParameter {
    private long subjectVersion; //上一次主动态的最大版本号
    private long noticeVersion; //上一次通知的最大版本号

    /**
     * Boxed, so it can be unset; string concatenation turns a null here into the text "null" when
     * it is sent.
     */
    private Integer relationType;

    public long getSubjectVersion() {
        return subjectVersion;
    }

    public void setSubjectVersion(long subjectVersion) {
        this.subjectVersion = subjectVersion;
    }

    public long getNoticeVersion() {
        return noticeVersion;
    }

    public void setNoticeVersion(long noticeVersion) {
        this.noticeVersion = noticeVersion;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
}
