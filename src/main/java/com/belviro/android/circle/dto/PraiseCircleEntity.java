/*
 * Records one user's like on a post, stored by xUtils in the PraiseCircleEntity table. Two
 * instances count as the same like when their circlePraiseNetId values match, so lists and hash
 * sets treat likes with the same network id as duplicates whatever their local id or login user.
 * The nickname getter falls back to the user name when no nickname was set.
 */
package com.belviro.android.circle.dto;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 某一个朋友圈的点赞用户实体
 */
@Table(name = "PraiseCircleEntity")
public class PraiseCircleEntity implements Serializable {

    /** 自增长主键 */
    @Column(isId = true, name = "id")
    private Integer id;

    /** 当前登录用户 */
    @Column(name = "loginUser")
    private String loginUser;

    /** 点赞用户昵称 */
    @Column(name = "circlePraiseNickName")
    private String circlePraiseNickName;

    /** 点赞用户头像 */
    @Column(name = "headPic")
    private String headPic;

    /** 朋友圈点赞信息唯一标识(网络获取) */
    @Column(name = "circlePraiseNetId")
    private Integer circlePraiseNetId;

    /** 朋友圈id(网络获取) */
    @Column(name = "circleNetId")
    private Integer circleNetId;

    /** 朋友圈点赞用户用户名 */
    @Column(name = "circlePraiseUserName")
    private String circlePraiseUserName;

    /** 创建时间(也就是点赞时间) */
    @Column(name = "createTime")
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getCirclePraiseNickName() {
        // Falls back lazily: when no nickname was set, the user name is copied into the field.
        // Later calls keep returning that copy even if the user name changes afterwards. If both
        // are null, the result is null.
        if(circlePraiseNickName == null){
            circlePraiseNickName = circlePraiseUserName;
        }
        return circlePraiseNickName;
    }

    public void setCirclePraiseNickName(String circlePraiseNickName) {
        this.circlePraiseNickName = circlePraiseNickName;
    }

    public Integer getCirclePraiseNetId() {
        return circlePraiseNetId;
    }

    public void setCirclePraiseNetId(Integer circlePraiseNetId) {
        this.circlePraiseNetId = circlePraiseNetId;
    }

    public Integer getCircleNetId() {
        return circleNetId;
    }

    public void setCircleNetId(Integer circleNetId) {
        this.circleNetId = circleNetId;
    }

    public String getCirclePraiseUserName() {
        return circlePraiseUserName;
    }

    public void setCirclePraiseUserName(String circlePraiseUserName) {
        this.circlePraiseUserName = circlePraiseUserName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**判断两个点赞人是否一个*/
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PraiseCircleEntity)) {
            return false;
        }
        PraiseCircleEntity praiseCircleEntity = (PraiseCircleEntity) obj;
        // Compares only the network id. The argument's id is dereferenced, so an argument with a
        // null circlePraiseNetId throws NullPointerException. A null id on this side just yields
        // false, and a null argument fails the instanceof check and returns false.
        return praiseCircleEntity.getCirclePraiseNetId().equals(getCirclePraiseNetId());
    }

    @Override
    public int hashCode() {
        // Built from the same field that equals compares, so equal likes share a hash. A null id
        // hashes to 0; for example, id 42 hashes to 42.
        return circlePraiseNetId == null ? 0 : circlePraiseNetId.hashCode();
    }
}
