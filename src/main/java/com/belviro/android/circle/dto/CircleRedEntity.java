/*
 * Stores a red-dot badge record in the CirclesRedEntity table, keyed by a local id and scoped by
 * login user and relationType. A record carries a notice count, a have-subject flag, or both.
 */
package com.belviro.android.circle.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 朋友圈红点气泡
 *
 */
@Table(name = "CirclesRedEntity")
public class CircleRedEntity {

    //本地主键
    @Column(name = "id", isId = true)
    private Integer id;

    //是否有采购单/供应商
    @Column(name = "haveSubject")
    private boolean haveSubject;

    //当前登录用户
    @Column(name = "loginUserName")
    private String loginUserName;

    //朋友圈数量
    @Column(name = "noticeCount")
    private int noticeCount;

    //朋友圈类型
    @Column(name = "relationType")
    private Integer relationType;


    /**
     * Leaves every field at its default: null id, user and relationType, a false flag and a zero
     * count.
     */
    public CircleRedEntity(){

    }

    //服务于其他界面
    public CircleRedEntity(Integer relationType,int noticeCount){
        // The two-value constructors set only the relation type and one payload; id and
        // loginUserName stay null until set.
        this.noticeCount = noticeCount;
        this.relationType = relationType;
    }

    //服务于主页界面
    public CircleRedEntity(Integer relationType,boolean haveSubject){
        // This path sets the flag instead of the count, so noticeCount stays 0.
        this.haveSubject = haveSubject;
        this.relationType = relationType;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isHaveSubject() {
        return haveSubject;
    }

    public void setHaveSubject(boolean haveSubject) {
        this.haveSubject = haveSubject;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
}
