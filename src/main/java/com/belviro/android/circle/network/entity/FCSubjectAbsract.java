/*
 * Base model for one main circle post ("subject") as parsed from the API; each concrete subclass
 * fixes its type in its constructor and overrides getLocal. getLocal builds the matching local
 * CircleEntity subtype and hands it to loadLocal, which copies the shared fields and converts the
 * nested likes and comments through their own getLocal methods. The type also feeds getItemType,
 * so the list adapter picks a layout from it. Neither the mapping nor the view type works until
 * type is set.
 */
package com.belviro.android.circle.network.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.common.activity.NewApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * api接口传参过来的主动态类，继承MultiItemEntity是为了adpater多布局
 */


public class FCSubjectAbsract  implements MultiItemEntity {

    private Integer id;		//服务端主动态Id

    /**
     * Never set by the JSON mapping shown here: FCSubjectPic and FCSubjectText set it in their
     * constructors. loadLocal stores its name() and getItemType uses its ordinal, so both fail
     * with a NullPointerException if it stays null.
     */
    private EnumLocalCircleType type;		//主动态类型

    private String shareUrl;

    private Integer relationType;

    private String userName;		//用户名称

    private String markName;	//用户昵称

    private String userHeadPic;	//用户头像路径

    private String position;

    private Integer branchId;

    private Long pubDate;	//发布时间

    private String title;

    private String sourceType;

    private String pubDateShortTime;

    /**
     * Left null when the response omits likes; loadLocal then leaves the entity's praise list
     * untouched instead of setting an empty one.
     */
    private List<FCLike> fcLikes;

    private List<FCComment> fcComments;

    private  Double longitude;	//经度

    private Double latitude;	//纬度

    /**
     * When present, it also supplies the source id and name that loadLocal writes to the entity.
     */
    private BCNewCircle bcNewCircle;//大圈子的信息
    private Long orderId;

    private String promotionUrl;

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public EnumLocalCircleType getType() {
        return type;
    }

    public void setType(EnumLocalCircleType type) {
        this.type = type;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Long getPubDate() {
        return pubDate;
    }

    public void setPubDate(Long pubDate) {
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FCLike> getFcLikes() {
        return fcLikes;
    }

    public void setFcLikes(List<FCLike> fcLikes) {
        this.fcLikes = fcLikes;
    }

    public List<FCComment> getFcComments() {
        return fcComments;
    }

    public void setFcComments(List<FCComment> fcComments) {
        this.fcComments = fcComments;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    /**
     * The base returns null. Callers such as CircleMainPresenter call methods on the result right
     * away, so every concrete subject type must override this.
     */
    public CircleEntity getLocal(){
        return null;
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

    public BCNewCircle getBcNewCircle() {
        return bcNewCircle;
    }

    public void setBcNewCircle(BCNewCircle bcNewCircle) {
        this.bcNewCircle = bcNewCircle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPubDateShortTime() {
        return pubDateShortTime;
    }

    public void setPubDateShortTime(String pubDateShortTime) {
        this.pubDateShortTime = pubDateShortTime;
    }

    /**
     * Subclasses call this after creating their own entity subtype. It fills the fields every
     * subject has, stamps the current login user name from the application, and builds the nested
     * like and comment entities.
     */
    protected void loadLocal(CircleEntity entity){
        entity.setCircleAddress(this.getPosition());
        entity.setCircleNetId(this.getId());
        entity.setCircleNickname(this.getMarkName());
        entity.setCircleTime(this.getPubDate());
        entity.setCircleTitle(this.getTitle());
        // Stores the enum constant name as a string, for example "PIC" for a picture subject; a
        // null type throws here.
        entity.setCircleType(this.getType().name());
        entity.setCircleUserPic(this.getUserHeadPic());
        entity.setCircleUserName(this.getUserName());
        // The logged-in user comes from the application singleton, not from this object, so the
        // entity records which account fetched it.
        entity.setLoginUser(NewApplication.instance.getLoginUserName());
        entity.setLatitude(this.getLatitude());
        entity.setLongitude(this.getLongitude());
        entity.setBcNewCircle(getBcNewCircle());
        entity.setSourceType(this.getSourceType());
        entity.setPubDateShortTime(this.getPubDateShortTime());
        entity.setOrderId(this.getOrderId());
        entity.setPromotionUrl(getPromotionUrl());
        // Source id and name come only from the nested big-circle data; without it they keep
        // whatever default the entity has.
        if(getBcNewCircle() != null) {
            entity.setSourceId(getBcNewCircle().getId());
            entity.setSourceName(getBcNewCircle().getName());
        }
        entity.setRelationType(getRelationType());
        entity.setShareUrl(getShareUrl());

        // A null list leaves the praise entities unset, while an empty list sets an empty one.
        // Each like is converted one by one, keeping the server order.
        if(fcLikes !=null){
            List<PraiseCircleEntity> praiseCircleEntities = new ArrayList<>();
            for(FCLike like :fcLikes){
                praiseCircleEntities.add(like.getLocal());
            }
            entity.setPraiseCircleEntities(praiseCircleEntities);
        }

        // Comments follow the same rule as likes: null means not set, empty means an empty list.
        if(fcComments != null){
            List<CommentCircleEntity> commentCircleEntitys = new ArrayList<>();
            for(FCComment comment :fcComments){
                commentCircleEntitys.add(comment.getLocal());
            }
            entity.setCommentCircleEntities(commentCircleEntitys);
        }
    }

    /**
     * Fields are joined with "&" and only some of them are listed; coordinates, share URL and
     * source data are left out.
     */
    public String toString(){
        return "FCSubjectAbsract{" +
                "id=" + id +
                "&userName=" + userName +
                "&markName=" + markName +
                "&userHeadPic=" + userHeadPic +
                "&position=" + position +
                "&type=" + type +
                "&branchId=" + branchId +
                "&pubDate=" + pubDate +
                "&title=" + title +
                "&fcLikes=" + fcLikes +
                "&fcComments=" + fcComments +
                "}";
    }

    /**
     * The view type is the enum ordinal, so reordering the EnumLocalCircleType constants changes
     * which layout each subject type maps to.
     */
    @Override
    public int getItemType() {
        return getType().ordinal();
    }
}
