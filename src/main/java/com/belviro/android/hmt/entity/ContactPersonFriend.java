/*
 * Holds one friend-list entry as a row of the newContactPersonFriend table managed by xUtils, and
 * also serves as a multi-item list adapter entry. An entry is built empty, from three display
 * values, or from a FriendVo, whose friend record and optional user info are copied field by
 * field. The unique index on (userName, friendName) lets the database hold at most one row per
 * owner and friend pair. nickName and searchKey carry no @Column, so they live only in memory.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "newContactPersonFriend",onCreated = "CREATE UNIQUE INDEX new_index_Friend ON newContactPersonFriend(userName,friendName)")
public class ContactPersonFriend implements Serializable, MultiItemEntity {

    /**
     * Local primary key of the row, separate from netId, which holds the id of the wrapped friend
     * record.
     */
    @Column(isId = true, name="id")//规定isId主键为列id
    private int id;

    @Column(name = "onLine")
    private boolean onLine;
    @Column(name = "imgUrl")
    private String imgUrl;
    @Column(name = "markName")
    private String markName;
    /**
     * Not a column, so it is filled only by the FriendVo constructor or the setter and is null on
     * rows read back from the table.
     */
    private String nickName;
    @Column(name = "userName")
    private String userName;
    @Column(name = "friendName")
    private String friendName;

    @Column(name = "marknameFirstLetter")
    private String marknameFirstLetter;  //备注名首字母
    @Column(name = "marknamePingYin")
    private String marknamePingYin;  //备注名拼音
    /**
     * In-memory only and never written to the table.
     */
    private String searchKey; //搜索关键字
    @Column(name = "reMark")
    private String reMark;//签名
    @Column(name = "netId")
    private Integer netId;
    @Column(name = "position")
    private String position;
    @Column(name = "groupId")
    private Integer groupId;

    /**
     * Both lengths are stored as their own columns and set only through their setters; nothing
     * here keeps them in step with the strings they describe.
     */
    @Column(name = "marknameFirstLetterLength")
    private int marknameFirstLetterLength;
    @Column(name = "marknamePingYinLength")
    private int marknamePingYinLength;//备注名拼音长度


    public String getMarknameFirstLetter() {
        return marknameFirstLetter;
    }

    public void setMarknameFirstLetter(String marknameFirstLetter) {
        this.marknameFirstLetter = marknameFirstLetter;
    }

    public String getMarknamePingYin() {
        return marknamePingYin;
    }

    public void setMarknamePingYin(String marknamePingYin) {
        this.marknamePingYin = marknamePingYin;
    }

    public int getMarknameFirstLetterLength() {
        return marknameFirstLetterLength;
    }

    public void setMarknameFirstLetterLength(int marknameFirstLetterLength) {
        this.marknameFirstLetterLength = marknameFirstLetterLength;
    }

    public int getMarknamePingYinLength() {
        return marknamePingYinLength;
    }

    public void setMarknamePingYinLength(int marknamePingYinLength) {
        this.marknamePingYinLength = marknamePingYinLength;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getNetId() {
        return netId;
    }

    public void setNetId(Integer netId) {
        this.netId = netId;
    }


    /**
     * Sets only picture, remark name and friend name; userName, netId and groupId stay null and
     * onLine stays false.
     */
    public ContactPersonFriend(String imgUrl, String markName, String friendName) {
        this.imgUrl = imgUrl;
        this.markName = markName;
        this.friendName = friendName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * friendVo is dereferenced at once and must not be null. If its friend record is null, the
     * constructor returns early and leaves every field at its default (null, false or 0). The
     * online flag, head picture, nickname and signature are copied only when both the friend info
     * and its nested user info exist. Otherwise those four stay at their defaults while the friend
     * fields below are still filled.
     */
    public ContactPersonFriend(FriendVo friendVo) {
        if (friendVo.getFriend()==null){
            return;
        }
        if (friendVo.getFriendInfo()!=null&&friendVo.getFriendInfo().getUserInfo()!=null){
            UserInfoVo userInfoVo = friendVo.getFriendInfo();
            this.onLine = userInfoVo.isOnline();
            this.imgUrl = userInfoVo.getUserInfo().getHeadpic();
            this.nickName = userInfoVo.getUserInfo().getNickname();
            this.reMark = userInfoVo.getUserInfo().getRemark();
        }
        // The early return above guarantees the friend record is non-null from here on.
        this.markName = friendVo.getFriend().getMarkname();
        this.friendName = friendVo.getFriend().getFriendname();
        this.userName = friendVo.getFriend().getUsername();
        this.netId = friendVo.getFriend().getId();
        this.groupId = friendVo.getFriend().getGroupid();
    }

    public ContactPersonFriend() {
    }

    /**
     * Every instance reports view type 1, so the multi-item adapter treats all of them as one item
     * kind.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
