/*
 * Describes one chat background image in three ways: as a row of the HmtChatSystemBgsDto table, as
 * a Gson target whose imgThumb and imgUrl JSON keys fill thumbUrl and realUrl, and as a Parcelable
 * that can be passed between Android components. The state and progress columns track whether the
 * full image is being fetched, has been fetched, or has not been fetched yet. Writing to a parcel
 * and reading back through CREATOR must visit the ten fields in one shared order. Two entries
 * count as the same background whenever their thumbnail and full image URLs match.
 */
package com.belviro.android.hmt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 聊天背景dto
 */
@Table(name = "HmtChatSystemBgsDto")
public class HmtChatSystemBgsDto implements Parcelable {
    /**
     * The id is the table key with generation turned off, so whatever value the object holds when
     * it is saved is stored as the key.
     */
    @Column(autoGen = false, isId = true, name = "id")
    private int id;
    // 显示处于什么下载状态,,1下载中，0下载完成，2未下载
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 0;
    public static final int UNDOWNLOAD = 2;
    /**
     * Only the two-flag constructor sets this value, and it is outside the three download states
     * listed above.
     */
    public static final int UNKOWNN = -1;
    //缩略图
    @SerializedName("imgThumb")
    @Column(name = "thumbUrl")
    private String thumbUrl;
    //原图
    @SerializedName("imgUrl")
    @Column(name = "realUrl")
    private String realUrl;
    @Column(name = "localUrl")
    private String localUrl;
    // 所属用户名
    @Column(name = "userName")
    private String userName;
    // 唯一标识
    @Column(name = "uniqueId")
    private String uniqueId;
    /**
     * Objects made with the no-arg constructor start as not downloaded.
     */
    @Column(name = "state")
    private int state = UNDOWNLOAD;
    @Column(name = "ifSelected")
    private boolean ifSelected = false;

    @Column(name = "ifDefaultBg")
    private boolean ifDefaultBg = false;

    @Column(name = "progress")
    private long progress = 0;

    /**
     * Has no column and is not written to the parcel, so it is false again on any object read back
     * from either one.
     */
    private boolean refreshImg = false;

    public HmtChatSystemBgsDto() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, state, the two flags as bytes, progress,
     * then the five strings. Changing one order without the other shifts every later field.
     */
    protected HmtChatSystemBgsDto(Parcel in) {
        id = in.readInt();
        state = in.readInt();
        ifSelected = in.readByte() != 0;
        ifDefaultBg = in.readByte() != 0;
        progress = in.readLong();
        thumbUrl = in.readString();
        realUrl = in.readString();
        localUrl = in.readString();
        userName = in.readString();
        uniqueId = in.readString();
    }

    public static final Parcelable.Creator<HmtChatSystemBgsDto> CREATOR = new Parcelable.Creator<HmtChatSystemBgsDto>() {
        @Override
        public HmtChatSystemBgsDto createFromParcel(Parcel in) {
            return new HmtChatSystemBgsDto(in);
        }

        @Override
        public HmtChatSystemBgsDto[] newArray(int size) {
            return new HmtChatSystemBgsDto[size];
        }
    };

    /**
     * Builds an entry from the two flags alone, with every URL left null and state set to UNKOWNN
     * rather than a download state.
     */
    public HmtChatSystemBgsDto(boolean ifSelected, boolean ifDefaultBg) {
        this.ifSelected = ifSelected;
        this.ifDefaultBg = ifDefaultBg;
        state = UNKOWNN;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean ifDefaultBg() {
        return ifDefaultBg;
    }

    public void setIfDefaultBg(boolean ifDefaultBg) {
        this.ifDefaultBg = ifDefaultBg;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean ifSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isRefreshImg() {
        return refreshImg;
    }

    public void setRefreshImg(boolean refreshImg) {
        this.refreshImg = refreshImg;
    }

    /**
     * Only thumbUrl and realUrl decide equality, each compared null-safely. For example, two
     * objects with the same two URLs are equal even if their ids are 3 and 7 and their states
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HmtChatSystemBgsDto that = (HmtChatSystemBgsDto) o;
        if (thumbUrl != null ? !thumbUrl.equals(that.thumbUrl) : that.thumbUrl != null)
            return false;
        return realUrl != null ? realUrl.equals(that.realUrl) : that.realUrl == null;
    }

    /**
     * Combines the same two fields as equals, so equal objects hash alike; with both URLs null the
     * result is 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = thumbUrl != null ? thumbUrl.hashCode() : 0;
        result = 31 * result + (realUrl != null ? realUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeByte((byte) (ifSelected ? 1 : 0));
        dest.writeByte((byte) (ifDefaultBg ? 1 : 0));
        dest.writeLong(progress);
        dest.writeString(thumbUrl);
        dest.writeString(realUrl);
        dest.writeString(localUrl);
        dest.writeString(userName);
        dest.writeString(uniqueId);
    }
}
