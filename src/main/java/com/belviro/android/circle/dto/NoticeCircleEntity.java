/*
 * Holds one notice about a post, such as a comment or a like, both as an xUtils row in the
 * NoticeCirclesEntity table and as an item for a multi-type adapter. Only fields annotated with
 * @Column are persisted. typeObj and circleEntity have no annotation, so they live only in memory
 * and must be filled again after a row is loaded. The notice type value doubles as the adapter's
 * item type, so one number picks both the kind of notice and its layout.
 */
package com.belviro.android.circle.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 某个朋友圈发布的评论和点赞动态总数以及不同朋友之间关注的动态总数
 */
@Table(name = "NoticeCirclesEntity")
public class NoticeCircleEntity implements MultiItemEntity, Serializable {

    /** 主键 */
    @Column(isId = true, name = "id")
    private Integer id;

    /** 动态消息发布时间 */
    @Column(name = "noticeTime")
    private Long noticeTime;

    /** 消息id(从网络获取的动态消息的唯一标识) */
    @Column(name = "noticeTypeNetId")
    private Integer noticeTypeNetId;

    /** 消息类型(区分评论和点赞) */
    @Column(name = "circleNoticeType")
    private Integer circleNoticeType;

    /** 朋友圈id(从网络获取的朋友圈发布的动态的唯一标识) */
    @Column(name = "circleNoticeNetId")
    private Integer circleNoticeNetId;

    @Column(name = "loginUser")
    private String loginUser;

    /** 动态消息发布人用户名 */
    @Column(name = "noticeUserName")
    private String noticeUserName;

    /** 动态消息发布人昵称 */
    @Column(name = "noticeNickName")
    private String noticeNickName;

    /** 动态消息发布人头像 */
    @Column(name = "noticePic")
    private String noticePic;

    /** 朋友圈消息发布人ID */
    @Column(name = "circleNetId")
    private Integer circleNetId;

    /** 第三方用户类型：好友(0),粉丝（1），我关注的人（2） */
    @Column(name = "relationType")
    private Integer relationType;

    /** 评论和点赞对象 */
    private Object typeObj;
    
    /** 如果是朋友圈类型则有该对象实体：包含发动态的详情 */
    private CircleEntity circleEntity;

    public Long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(Long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNoticeTypeNetId() {
        return noticeTypeNetId;
    }

    public void setNoticeTypeNetId(Integer noticeTypeNetId) {
        this.noticeTypeNetId = noticeTypeNetId;
    }

    public Integer getCircleNoticeType() {
        return circleNoticeType;
    }

    public void setCircleNoticeType(Integer circleNoticeType) {
        this.circleNoticeType = circleNoticeType;
    }

    public Integer getCircleNoticeNetId() {
        return circleNoticeNetId;
    }

    public void setCircleNoticeNetId(Integer circleNoticeNetId) {
        this.circleNoticeNetId = circleNoticeNetId;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getNoticeNickName() {
        return noticeNickName;
    }

    public void setNoticeNickName(String noticeNickName) {
        this.noticeNickName = noticeNickName;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public void setNoticePic(String noticePic) {
        this.noticePic = noticePic;
    }

    /**
     * itemType为评论和点赞
     */
    @Override
    public int getItemType() {
        // circleNoticeType must be set before the adapter asks for the item type. The Integer is
        // unboxed to int here, so a null value throws NullPointerException.
        return circleNoticeType;
    }

    /**
     * Returns the comment or like payload as a plain Object, so the caller has to cast it to the
     * type it expects; this value is not written to the table.
     */
    public Object getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(Object typeObj) {
        this.typeObj = typeObj;
    }

    /**
     * Not mapped to a column, so it stays null on a loaded row until a caller attaches the post
     * again.
     */
    public CircleEntity getCircleEntity() {
        return circleEntity;
    }

    public void setCircleEntity(CircleEntity circleEntity) {
        this.circleEntity = circleEntity;
    }

    public Integer getCircleNetId() {
        return circleNetId;
    }

    public void setCircleNetId(Integer circleNetId) {
        this.circleNetId = circleNetId;
    }

    
    public String getNoticeUserName() {
        return noticeUserName;
    }

    public void setNoticeUserName(String noticeUserName) {
        this.noticeUserName = noticeUserName;
    }

    /**
     * Returns the relation code described on the field (0, 1 or 2), or null when none was set.
     */
    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
}
