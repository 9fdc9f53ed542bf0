/*
 * Holds one circle post as shown in lists and as stored in the local CirclesEntity table through
 * xUtils. Fields marked @Column are persisted, while the rest, such as the praise and comment
 * lists, the expand state and the split date parts, live only in memory. Two setters also mirror
 * values into the SuperCircleVo base: the local id and the network id. getItemType derives the
 * list view type from circleType, and CircleVoContext and DiaryCircleVoContext use it to pick a
 * handler.
 */
package com.belviro.android.circle.dto;

import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.circle.vo.SuperCircleVo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CirclesEntity")
public class CircleEntity extends SuperCircleVo implements Serializable {

    //战略
    public static final String modelType_fengyun = "FENGYUN";

    //圈子
    public static final String modelType_CIRCLE= "CIRCLE";

    //上传失败
    public static final int STATUS_OF_NO_UPLOAD = 0;
    //正在上传
    public static final int STATUS_OF_UPLOADING = 1;
    //成功
    public static final int STATUS_OF_UPLOADED = 2;
    //等待删除远程数据中
    public static final int STATUS_OF_PRERELEASE = 3;
    //等待重新上传删除重复项中
    public static final int STATUS_OF_RERELEASEING = 4;

    /**
     * A combined relation code is formed by writing the single codes' digits in ascending order:
     * FRIEND 1 with BUSI 2 gives 12, and adding CHANCE 3 gives 123.
     */
    public static final int FRIEND = 1;
    public static final int BUSI = 2;
    public static final int FRIEND_BUSI = 12;
    public static final int CHANCE = 3;
    public static final int FRIEND_CHANCE = 13;
    public static final int BUSI_CHANCE = 23;
    public static final int FRIEND_BUSI_CHANCE = 123;

    public static final int TIME_TYPE_OF_TODAY = 0;//今日
    public static final int TIME_TYPE_OF_NORMAL_DAY = 1;//本年中的某日
    public static final int TIME_TYPE_OF_YEAR = 2;//归属某个年的某个月 weight的type

    /**
     * Source retention means this marker is dropped at compile time, so nothing can read it at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RelationType{}

    /**
     * 本地数据库自增主键
     */
    @Column(name = "id", isId = true)
    private Integer id;



    /**
     * 当前用户
     */
    @Column(name = "loginUser")
    private String loginUser;

    /**
     * 类型
     */
    @Column(name = "circleType")
    private String circleType;
    /**
     * 朋友圈的博主昵称
     */
    @Column(name = "circleNickname")
    private String circleNickname;

    /**
     * 上传状态
     */
    @Column(name = "states")
    private int states = STATUS_OF_UPLOADED;

    /**
     * 朋友圈地址(哪里发的)
     */
    @Column(name = "circleAddress")
    private String circleAddress;



    /**
     * 发表时间
     */
    @Column(name = "circleTime")
    private Long circleTime;

    /**
     * 博主头像
     */
    @Column(name = "circleUserPic")
    private String circleUserPic;

    /**
     * 网络主键
     */
    @Column(name = "circleNetId")
    private Integer circleNetId;

    /**
     * 版本
     */
    @Column(name = "version")
    private Long version;

    /**
     * 朋友圈标题
     */
    @Column(name = "circleTitle")
    private String circleTitle;

    /**
     * 此朋友圈的拥有者(此用户的朋友圈)
     */
    @Column(name = "circleUserName")
    private String circleUserName;
    /**
     * 当前朋友圈是否展开
     */
    private boolean isExpand;

    /**
     * 如果是转发，此朋友圈的父级朋友圈主键
     */
    @Column(name = "fatherId")
    private Integer fatherId;


    /**
     * 是否有 -浮动到顶部
     */
    @Column(name = "isIndex")
    private Boolean isIndex = true;


    private List<PraiseCircleEntity> praiseCircleEntities = new ArrayList<>();//点赞的集合
    /**
     * Like the praise list, it is kept only in memory and starts empty, so whetherComment works
     * before anything is loaded.
     */
    private List<CommentCircleEntity> commentCircleEntities = new ArrayList<>();//评论的集合

    @Column(name = "circleSourceId")
    private String circleSourceId;

    @Column(name = "longitude")
    private Double longitude;

    @Column(name = "latitude")
    private Double latitude;

    private String pubDateShortTime;//年月日

    /**
     * Meant to hold one of the TIME_TYPE_OF_ constants; nothing here checks that range.
     */
    private Integer timeType;


    private String day;
    private String month;
    private String year;
    private String firstAddress;

    @Column(name = "sourceType")
    private String sourceType;

    /**
     * A primitive int, so an absent source reads as 0, not null.
     */
    @Column(name = "sourceId")
    private int sourceId;

    @Column(name = "sourceName")
    private String sourceName;

    @Column(name = "promotionUrl")
    private String promotionUrl;

    @Column(name = "multiRelationType")
    private int multiRelationType;

    @Column(name = "relationType")
    private int relationType;

    @Column(name = "shareUrl")
    private String shareUrl;

    //在点击主页标签和商圈标签时，选择哪个
    private boolean whetherSelect;

    //表示此对象里面装的实际是一个企业发布商机
    private BCNewCircle bcNewCircle;

    private Long orderId;

    public boolean getWhetherSelect() {
        return whetherSelect;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setWhetherSelect(boolean whetherSelect) {
        this.whetherSelect = whetherSelect;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    //检查是否点赞
    public boolean whetherPraise() {
        // False for a null list, which setPraiseCircleEntities allows, and for an empty one; a
        // single praise makes it true.
        return praiseCircleEntities != null && praiseCircleEntities.size() > 0;
    }

    public String getCircleUserName() {
        return circleUserName;
    }

    public void setCircleUserName(String circleUserName) {
        this.circleUserName = circleUserName;
    }

    //检查是否评论
    public boolean whetherComment() {
        // Same null-or-empty test as whetherPraise, applied to the comment list.
        return commentCircleEntities != null && commentCircleEntities.size() > 0;
    }


    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public List<CommentCircleEntity> getCommentCircleEntities() {
        return commentCircleEntities;
    }

    public void setCommentCircleEntities(List<CommentCircleEntity> commentCircleEntities) {
        this.commentCircleEntities = commentCircleEntities;
    }


    public String getCircleSourceId() {
        return circleSourceId;
    }

    public void setCircleSourceId(String circleSourceId) {
        this.circleSourceId = circleSourceId;
    }

    public int getStates() {
        return states;
    }

    /**
     * states starts as STATUS_OF_UPLOADED, so an entity counts as uploaded unless this is called.
     * No check limits the value to the five STATUS_OF_ codes.
     */
    public void setStates(int states) {
        this.states = states;
    }


    public List<PraiseCircleEntity> getPraiseCircleEntities() {
        return praiseCircleEntities;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list show here
     * too.
     */
    public void setPraiseCircleEntities(List<PraiseCircleEntity> praiseCircleEntities) {
        this.praiseCircleEntities = praiseCircleEntities;
    }


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
        // Keeps the base class's local id in step with the table key; set ids through this method
        // rather than the field, or the two will differ.
        this.setLocalCircleId(id);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }


    public String getCircleNickname() {
        return circleNickname;
    }

    public void setCircleNickname(String circleNickname) {
        this.circleNickname = circleNickname;
    }


    public String getCircleAddress() {
        return circleAddress;
    }

    public void setCircleAddress(String circleAddress) {
        this.circleAddress = circleAddress;
    }


    public Long getCircleTime() {
        return circleTime;
    }

    public void setCircleTime(Long circleTime) {
        this.circleTime = circleTime;
    }


    public String getCircleUserPic() {
        return circleUserPic;
    }

    public void setCircleUserPic(String circleUserPic) {
        this.circleUserPic = circleUserPic;
    }


    public Integer getCircleNetId() {
        return circleNetId;
    }

    public void setCircleNetId(Integer circleNetId) {
        this.circleNetId = circleNetId;
        // Also copies the network id into the base class subject id, so both read the same value
        // after this call.
        this.setSubjectId(circleNetId);
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }


    public Integer getFatherId() {
        return fatherId;
    }

    public void setFatherId(Integer fatherId) {
        this.fatherId = fatherId;
    }

    @Override
    public int getItemType() {
        // The view type is the String hash of circleType, the same function CircleVoContext
        // applies to EnumLocalCircleVoType names, so a post whose circleType equals such a name
        // selects that handler. circleType must be set before this is called, because a null value
        // throws NullPointerException here.
        return this.getCircleType().hashCode();
    }
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public void setFirstAddress(String firstAddress) {
        this.firstAddress = firstAddress;
    }

    /**
     * Returns the boxed field, which starts true but becomes null after setIndex(null), so callers
     * that unbox it must allow for that.
     */
    public Boolean isIndex() {
        return isIndex;
    }

    public void setIndex(Boolean index) {
        isIndex = index;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getMultiRelationType() {
        return multiRelationType;
    }

    public void setMultiRelationType(int multiRelationType) {
        this.multiRelationType = multiRelationType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public BCNewCircle getBcNewCircle() {
        return bcNewCircle;
    }

    public void setBcNewCircle(BCNewCircle bcNewCircle) {
        this.bcNewCircle = bcNewCircle;
    }

    public String getPubDateShortTime() {
        return pubDateShortTime;
    }

    public void setPubDateShortTime(String pubDateShortTime) {
        this.pubDateShortTime = pubDateShortTime;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    @Override
    public String toString() {
        // Prints a few key fields joined with '&' for logs; the lists and the text fields are left
        // out.
        return "CircleEntity{" +
                "id=" + id +
                "&circleType=" + circleType +
                "&circleNetId=" + circleNetId +
                "&fatherId=" + fatherId +

                "&states=" + states +
                "&hashCode=" + hashCode() +
                '}';
    }
}
