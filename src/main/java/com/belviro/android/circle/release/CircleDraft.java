/*
 * Maps one row of the xUtils "CircleDraft" table, holding a user's unfinished post. The image
 * list, video and link are kept twice: as object fields, which have no @Column and are not stored,
 * and as JSON string columns. The Gson helper pairs convert between the two forms.
 * CircleDraftDtoInstance calls covertBean2Str before writing and covertStr2Bean after reading, so
 * the object fields are only filled on drafts that passed through it.
 */
package com.belviro.android.circle.release;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CircleDraft")
public class CircleDraft {
    /**
     * Primary key; an update of a loaded draft uses this id to pick the row it rewrites.
     */
    @Column(name = "id", isId = true)
    private Long id;// 发布ID
    @Column(name = "userId")
    private String userId;// 用户Id
    /**
     * CircleDraftDtoInstance reads status 0 as an editable draft and status 1 as one being
     * uploaded.
     */
    @Column(name = "status")
    private int status = 0;// 状态

    @Column(name = "mCircleImageVosStr")
    private String mCircleImageVosStr;// 圈子图片
    @Column(name = "mCircleVideoVoStr")
    private String mCircleVideoVoStr;// 圈子视频
    @Column(name = "mCircleLinkVoStr")
    private String mCircleLinkVoStr;// 圈子链接
    @Column(name = "mTextContent")
    private String mTextContent;// 文字内容

    /**
     * Boxed Double, so a draft without a location keeps null rather than 0.0.
     */
    @Column(name = "longitude")
    private Double longitude; // 经度
    @Column(name = "latitude")
    private Double latitude; // 纬度
    @Column(name = "mMapAddress")
    private String mMapAddress; // 地址
    @Column(name = "promotionUrl")
    private String promotionUrl; // 推广URL


    /**
     * Not a column: lost on save unless first serialized into mCircleImageVosStr.
     */
    private List<CircleImageVo> mCircleImageVos;// 圈子图片
    private CircleVideoVo mCircleVideoVo;      // 圈子视频
    private CircleLinkVo mCircleLinkVo;    //圈子链接

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCircleImageVosStr() {
        return mCircleImageVosStr;
    }

    public void setCircleImageVosStr(String circleImageVosStr) {
        mCircleImageVosStr = circleImageVosStr;
    }

    public String getCircleVideoVoStr() {
        return mCircleVideoVoStr;
    }

    public void setCircleVideoVoStr(String circleVideoVoStr) {
        mCircleVideoVoStr = circleVideoVoStr;
    }

    public String getCircleLinkVoStr() {
        return mCircleLinkVoStr;
    }

    public void setCircleLinkVoStr(String circleLinkVoStr) {
        mCircleLinkVoStr = circleLinkVoStr;
    }

    public String getTextContent() {
        return mTextContent;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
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

    /**
     * Null and empty lists both give "" rather than "[]"; str2List turns "" back into an empty
     * list.
     */
    public String imageList2Str(List<CircleImageVo> imageVos){
        if (imageVos == null || imageVos.size() == 0)
            return "";
        Gson gson = new Gson();
        return gson.toJson(imageVos);
    }

    public List<CircleImageVo> str2List(String circleImageVosStr){
        // An absent value yields a new empty list, never null, so callers can iterate at once.
        if (circleImageVosStr == null || TextUtils.isEmpty(circleImageVosStr))
            return new ArrayList<>();
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds CircleImageVo objects
        // instead of plain maps.
        return gson.fromJson(circleImageVosStr, new TypeToken<List<CircleImageVo>>(){}.getType());
    }

    public List<CircleImageVo> getCircleImageVos() {
        return mCircleImageVos;
    }

    public void setCircleImageVos(List<CircleImageVo> circleImageVos) {
        mCircleImageVos = circleImageVos;
    }

    public String video2Str(CircleVideoVo videoVo) {
        // Null becomes "", which str2Video maps back to null, so "no video" survives a save and
        // load.
        if (videoVo == null)
            return "";
        Gson gson = new Gson();
        return gson.toJson(videoVo);
    }

    public CircleVideoVo str2Video(String circleVideoVoStr) {
        // Empty text means no video was stored and gives null.
        if (circleVideoVoStr == null || TextUtils.isEmpty(circleVideoVoStr))
            return null;
        Gson gson = new Gson();
        // Each call creates its own Gson instance; the draft holds none.
        return gson.fromJson(circleVideoVoStr, new TypeToken<CircleVideoVo>(){}.getType());
    }

    public CircleVideoVo getCircleVideoVo() {
        return mCircleVideoVo;
    }

    public void setCircleVideoVo(CircleVideoVo circleVideoVo) {
        mCircleVideoVo = circleVideoVo;
    }

    public String getMapAddress() {
        return mMapAddress;
    }

    public void setMapAddress(String mapAddress) {
        mMapAddress = mapAddress;
    }

    public String link2Str(CircleLinkVo linkVo){
        // Same rule as video2Str: a missing link is stored as "" and read back as null by
        // str2Link.
        if (linkVo == null)
            return "";
        Gson gson = new Gson();
        return gson.toJson(linkVo);
    }

    public CircleLinkVo str2Link(String circleLinkVoStr){
        // "" or null column text gives null, matching what link2Str writes for a missing link.
        if (circleLinkVoStr == null || TextUtils.isEmpty(circleLinkVoStr))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(circleLinkVoStr, new TypeToken<CircleLinkVo>(){}.getType());
    }

    public CircleLinkVo getCircleLinkVo() {
        return mCircleLinkVo;
    }

    public void setCircleLinkVo(CircleLinkVo circleLinkVo) {
        mCircleLinkVo = circleLinkVo;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }
}
