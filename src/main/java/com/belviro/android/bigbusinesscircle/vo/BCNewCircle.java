/*
 * Holds one circle record that is both stored in the local BCNewCircle table through xUtils column
 * annotations and shown as a list item through BaseMultiItem. Most fields are plain getter/setter
 * pairs. The three marker setters are different: each takes a list of CircleMarkerVo and stores a
 * single string, built by two private helpers that join mark names or ids with SEPARATOR. Counts
 * have raw getters and null-safe getters, and the null-safe update count also feeds a display
 * string capped at 999+.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BCNewCircle")
public class BCNewCircle implements Serializable,BaseMultiItem {
    /**
     * Delimiter shared by getMarkerNameStr and getMarkerIds; both strip exactly one trailing
     * character, so it must stay a single character.
     */
    public static final String SEPARATOR = ";";
    //访问动态
    public static final int RECENT_VISIT = 1;
    //兴趣动态
    public static final int BE_INTERESTED = 2;
    //企业商圈
    public static final int BUSINESS_CIRCLE = 3;
    //热门动态
    public static final int HOT_CIRCLE = 4;
    //我创建的动态
    public static final int MY_CREATE_CIRCLE = 5;
    //我加入的动态
    public static final int JOINED_CIRCLE = 6;
    /**
     * Used as the initializer of status, so a newly constructed circle starts valid until
     * setStatus changes it.
     */
    public static final Integer STATUS_OF_VALIDATE = 1;//动态有效
    public static final Integer STATUS_OF_IN_VALIDATE = 0;//动态无效

    /**
     * id : 1
     * headpic : headpic
     * userName : 111
     * name : 生意圈
     * introduce : 111
     * userTradeLayer : 111
     * userTradeName : 111
     * role : 1
     * updateCount : 1
     * memberCount : 1
     * subjectCount : 1
     * markRemoveIds : 1
     * upReachMarks : 1
     * downReachMarks : 1
     * ifJoin : true
     * shareUrl :
     * localId : 1
     */

    @Column(isId = true,name = "localId")
    private Integer localId;
    /**
     * Server-side id, separate from localId, which is the table's primary key (isId = true).
     */
    @Column(name = "id")
    private Integer id;
    @Column(name = "headpic")
    private String headpic;
    private String circleBgUrl;
    @Column(name = "userName")
    private String userName;
    @Column(name = "name")
    private String name;
    @Column(name = "introduce")
    private String introduce;
    @Column(name = "userTradeLayer")
    private String userTradeLayer;
    @Column(name = "userTradeName")
    private String userTradeName;
    /**
     * Primitive long, so it defaults to 0 and cannot be null, unlike the boxed fields.
     */
    @Column(name = "createtime")
    private long createtime;
    private Integer role;
    /**
     * Holds the joined id string built by setMarkRemoveIds, not a list.
     */
    private String markRemoveIds;
    /**
     * Joined mark names from setDownReachMarks; an empty string when the list given was null or
     * empty.
     */
    @Column(name = "downReachMarks")
    private String downReachMarks;
    @Column(name = "upReachMarks")
    private String upReachMarks;
    @Column(name = "ifJoin")
    private Boolean ifJoin;
    @Column(name = "loginUser")
    private String loginUser;
    /**
     * 是否需要提醒标示
     * view {@link #STATUS_OF_VALIDATE}
     * view {@link #STATUS_OF_IN_VALIDATE}
     */
    @Column(name = "status")
    private Integer status = STATUS_OF_VALIDATE;
    /**
     * Defaults to BUSINESS_CIRCLE (3), one of the int constants declared above.
     */
    @Column(name = "bcType")
    private int bcType = BUSINESS_CIRCLE;
    private String shareUrl;

    /**
     * Field initializers still run, so counts start at 0, status at 1 and bcType at 3.
     */
    public BCNewCircle() {
    }

    /**
     * The three counts start at 0 but are boxed, so setters can store null; the Compat getters
     * turn null back into 0.
     */
    @Column(name = "updateCount")
    private Integer updateCount = 0;
    @Column(name = "memberCount")
    private Integer memberCount = 0;
    @Column(name = "subjectCount")
    private Integer subjectCount = 0;

    public String getCircleBgUrl() {
        return circleBgUrl;
    }

    public void setCircleBgUrl(String circleBgUrl) {
        this.circleBgUrl = circleBgUrl;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUserTradeLayer() {
        return userTradeLayer;
    }

    public void setUserTradeLayer(String userTradeLayer) {
        this.userTradeLayer = userTradeLayer;
    }

    public String getUserTradeName() {
        return userTradeName;
    }

    public void setUserTradeName(String userTradeName) {
        this.userTradeName = userTradeName;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUpdateCount() {
        return updateCount;
    }

    /**
     * Returns 0 when a setter stored null, so callers that unbox the result cannot throw.
     */
    public Integer getUpdateCountCompat() {
        return updateCount == null ? 0 : updateCount;
    }

    /**
     * Builds display text from the null-safe count: 12 gives "12条更新", 1500 gives "999+条更新" and
     * null gives "0条更新".
     */
    public String getUpdateCountCompatStr() {
        int count = getUpdateCountCompat();
        // Exactly 999 prints as 999; anything from 1000 up prints as 999+.
        String countTips = count > 999 ? "999+" : String.valueOf(count);
        return countTips + "条更新";
    }

    public void setUpdateCount(Integer updateCount) {
        this.updateCount = updateCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getSubjectCount() {
        return subjectCount;
    }

    /**
     * Returns 0 for null; this count has no display-string variant.
     */
    public Integer getSubjectCountCompat() {
        return subjectCount == null ? 0 : subjectCount;
    }

    public void setSubjectCount(Integer subjectCount) {
        this.subjectCount = subjectCount;
    }


    /**
     * Returns the stored joined string, not the marker list the setter received.
     */
    public String getUpReachMarks() {
        return upReachMarks;
    }

    /**
     * Converts the list into a SEPARATOR-joined string of mark names at once; the list itself is
     * not kept.
     */
    public void setUpReachMarks(List<CircleMarkerVo> circleMarkerVos) {
        upReachMarks = getMarkerNameStr(circleMarkerVos);
    }

    /**
     * Appends each marker's name followed by SEPARATOR, then drops the last character: names A and
     * B build "A;B;" and return "A;B". A null or empty list returns an empty string.
     */
    private String getMarkerNameStr(List<CircleMarkerVo> array) {
        if (array == null || array.size() == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < array.size(); i++) {
                stringBuilder.append(array.get(i).getMarkName() + SEPARATOR);
            }
            // Cutting one character is correct only because the loop ran at least once, which the
            // empty check above guarantees.
            return stringBuilder.substring(0, stringBuilder.toString().length() - 1);
        }
    }

    public String getDownReachMarks() {
        return downReachMarks;
    }

    /**
     * Same conversion as setUpReachMarks, written to downReachMarks.
     */
    public void setDownReachMarks(List<CircleMarkerVo> downMarkVoList) {
        downReachMarks = getMarkerNameStr(downMarkVoList);
    }

    public String getMarkRemoveIds() {
        return markRemoveIds;
    }

    /**
     * Stores marker ids rather than names.
     */
    public void setMarkRemoveIds(List<CircleMarkerVo> markRemoveVos) {
        markRemoveIds = getMarkerIds(markRemoveVos);
    }

    /**
     * Same join as getMarkerNameStr but over getId(): ids 4 and 9 give "4;9", and an empty list
     * gives "".
     */
    private String getMarkerIds(List<CircleMarkerVo> array) {
        if (array == null || array.size() == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < array.size(); i++) {
                stringBuilder.append(array.get(i).getId() + SEPARATOR);
            }
            return stringBuilder.substring(0, stringBuilder.toString().length() - 1);
        }
    }

    /**
     * Boxed with no initializer, so it reads null until set, and unboxing it directly would throw.
     */
    public Boolean getIfJoin() {
        return ifJoin;
    }

    public void setIfJoin(Boolean ifJoins) {
        this.ifJoin = ifJoins;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Primary key of the local row; null on a newly constructed instance.
     */
    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public int getBcType() {
        return bcType;
    }

    public void setBcType(int bcType) {
        this.bcType = bcType;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Every instance reports item type 1, whatever its bcType or other fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
