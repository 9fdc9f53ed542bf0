/*
 * Holds one chat message as a GroupMessage subtype, with fields for every kind of content it can
 * carry: red packet id, picture paths, shared cards, files, rich text with links, audio and video
 * with durations, map location, and money transfers. Each field is a plain property, and only
 * those that match the message's kind are expected to be filled; the rest stay null, or zero for
 * primitives. Group name and title are overridden to read and write this class's own fields.
 */
package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumPacketsType;
import com.belviro.hmt.domain.GroupMessage;

import java.util.Date;

public class MyChatMessage extends GroupMessage{
    /**
     * Boxed, so it is null when the message carries no red packet id, instead of reading 0 as a
     * primitive would.
     */
    private Integer redPapper_id;

    private String groupName;

    /**
     * Five fields share the EnumLocalMessageType type for different roles: message type, read
     * state, send result, direction and local type. Each setter accepts any constant of that enum,
     * and nothing here checks that a constant fits its role.
     */
    private EnumLocalMessageType messsageType;

    private EnumLocalMessageType readStaus;

    private EnumLocalMessageType isSendOk;

    /**
     * Typed by EnumPacketsType rather than the local enum used by the neighbouring status fields.
     */
    private EnumPacketsType PacketsType;

    private EnumLocalMessageType isFromOrTO;

    private EnumLocalMessageType localMessageType;

    private String thum_picture_path;

    private String real_picture_path;

    private String groupId;

    private String friendname;

    /**
     * Stored as a mutable java.util.Date, and getDate returns the same instance, so a caller that
     * changes it also changes this message.
     */
    private Date date;

    /**
     * Boxed like the other id fields, so it stays null until set.
     */
    private Integer netId;


    /*名片*/

    private String cardUserName;

    /**
     * Together with cardUserName and cardNickName it describes a shared card; all three stay null
     * on other message kinds.
     */
    private String cardPicUrl;

    private String cardNickName;

    /**
     * 图片uri地址
     */
    private String filePath;

    /**
     * 共享文件的种类
     */
    private String sharetype;

    /**
     * 文件类型
     */
    private String file_type;

    /**
     * 文件名称
     */
    private String file_title;

    /**
     * 文件大小
     */
    private long file_size;

    /**
     * 文件状态 0正常 其他为不正常
     */
    private String file_status;
    // 以下是图文混排
    private String title;

    /**
     * text, titleurl, imageurl and url join title for the mixed text-and-image layout. Each is set
     * on its own, so any of them may be null.
     */
    private String text;

    private String titleurl;

    private String imageurl;

    private String url;

    /**
     * The audio and video paths sit beside the duration fields audioSeconds and videoSeconds,
     * which default to 0 when unset.
     */
    private String videoFilePath;

    private String audioFilePath;

    private String videoImageFilePath;

    private Double longitude; // 经度属性

    /**
     * Latitude and longitude are boxed Double, so a message without a location leaves them null
     * instead of reading 0.0, which is a real coordinate.
     */
    private String mapPath;

    private Double latitude; // 纬度属性

    private String detailAddr;//地址详情

    private Integer transferId; // 转账ids

    private String remark; // 转账

    private Integer transferStatus; // 转账状态

    /**
     * The amount is a Double, so it can be null, and arithmetic on it carries binary
     * floating-point rounding.
     */
    private Double transferFiance;//转账金额


    private int audioSeconds;   //音频时长
    private int  videoSeconds;//视频时长
    public int getAudioSeconds() {
        return audioSeconds;
    }

    public void setAudioSeconds(int audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public int getVideoSeconds() {
        return videoSeconds;
    }

    public void setVideoSeconds(int videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }


    public String getVideoImageFilePath() {
        return videoImageFilePath;
    }

    public void setVideoImageFilePath(String videoImageFilePath) {
        this.videoImageFilePath = videoImageFilePath;
    }



    public EnumPacketsType getPacketsType() {
        return PacketsType;
    }

    public void setPacketsType(EnumPacketsType packetsType) {
        PacketsType = packetsType;
    }

    public Integer getRedPapper_id() {
        return redPapper_id;
    }

    public void setRedPapper_id(Integer redPapper_id) {
        this.redPapper_id = redPapper_id;
    }

    /**
     * Overrides the GroupMessage accessor to use this class's own field, so a value set here is
     * returned whether the call goes through either type.
     */
    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getThum_picture_path() {
        return thum_picture_path;
    }

    public void setThum_picture_path(String thum_picture_path) {
        this.thum_picture_path = thum_picture_path;
    }

    public String getReal_picture_path() {
        return real_picture_path;
    }

    public void setReal_picture_path(String real_picture_path) {
        this.real_picture_path = real_picture_path;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public EnumLocalMessageType getLocalMessageType() {
        return localMessageType;
    }

    public void setLocalMessageType(EnumLocalMessageType localMessageType) {
        this.localMessageType = localMessageType;
    }

    public EnumLocalMessageType getIsFromOrTO() {
        return isFromOrTO;
    }

    public void setIsFromOrTO(EnumLocalMessageType isFromOrTO) {
        this.isFromOrTO = isFromOrTO;
    }

    public EnumLocalMessageType getReadStaus() {
        return readStaus;
    }

    public void setReadStaus(EnumLocalMessageType readStaus) {
        this.readStaus = readStaus;
    }

    public EnumLocalMessageType getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(EnumLocalMessageType isSendOk) {
        this.isSendOk = isSendOk;
    }

    public EnumLocalMessageType getMesssageType() {
        return messsageType;
    }

    public void setMesssageType(EnumLocalMessageType messsageType) {
        this.messsageType = messsageType;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public Integer getNetId() {
        return netId;
    }

    public void setNetId(Integer netId) {
        this.netId = netId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_title() {
        return file_title;
    }

    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }

    /**
     * Primitive long, so an unset size reads as 0 rather than null.
     */
    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getFile_status() {
        return file_status;
    }

    /**
     * The status is a String, so the normal value noted above is the text "0", not the number.
     */
    public void setFile_status(String file_status) {
        this.file_status = file_status;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    /**
     * Like the group name, the title is overridden so that it lives in this class's own field for
     * the mixed layout.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }


    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }

    /**
     * Returns the boxed amount as stored; unboxing a null result throws NullPointerException.
     */
    public Double getTransferFiance() {
        return transferFiance;
    }

    public void setTransferFiance(Double transferFiance) {
        this.transferFiance = transferFiance;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardNickName() {
        return cardNickName;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

}
