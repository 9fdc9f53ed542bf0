/*
 * Extends Circle with follow, member and subject counts, an introduce text, a join authority,
 * images, a type string and a follow flag. Its own id field is separate from the inherited
 * circleid, so the two can differ, and setting one leaves the other as it was. Through Circle it
 * also inherits TradeBase's state fields and a resInfo list of further CircleVo entries.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;
import com.belviro.android.tradecircle.entity.circle.CircleJoinAuthority;

public class CircleVo extends Circle {
    private int id;
    private int followNum;
    private int memberCount;
    /**
     * Primitive long, read as 0 when unset.
     */
    private long createtime;
    private String introduce;
    private int subjectNum;
    /**
     * Separate from subjectNum; neither is computed from the other, so lastDaySubjectNum may even
     * exceed subjectNum if set that way.
     */
    private int lastDaySubjectNum;
    private CircleJoinAuthority joinAuthority;
    private String kqName;
    /**
     * A list of strings, distinct from the single headpic string inherited from Circle.
     */
    private List<String> images;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public int getLastDaySubjectNum() {
        return lastDaySubjectNum;
    }

    public void setLastDaySubjectNum(int lastDaySubjectNum) {
        this.lastDaySubjectNum = lastDaySubjectNum;
    }

    public CircleJoinAuthority getJoinAuthority() {
        return joinAuthority;
    }

    public void setJoinAuthority(CircleJoinAuthority joinAuthority) {
        this.joinAuthority = joinAuthority;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses get-prefixed accessors, getIsFollow and setIsFollow, rather than the is-prefix used
     * elsewhere, so JavaBeans introspection reports a property named isFollow.
     */
    private boolean isFollow;
    public boolean getIsFollow() { return isFollow; }
    public void setIsFollow(boolean isFollow) { this.isFollow = isFollow; }
}
