/*
 * Serializable record of one subject: id, title, contend text, like and collect flags with a like
 * count, a UserVo plus a separate username, a creation time, a circle name and circle id, and
 * image strings. Every accessor passes its field through unchanged, and no field is derived from
 * another.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;
import com.belviro.android.tradecircle.entity.circle.UserVo;

public class CircleSubjectVo implements java.io.Serializable {
    /**
     * Boxed Integer, unlike subjectId and circleid, so it can be null; auto-unboxing a null id
     * into an int throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String contend;
    private int subjectId;
    /**
     * setLike(true) leaves likeCount unchanged; moving the count from 4 to 5 takes a separate
     * setLikeCount(5).
     */
    private boolean like;
    private int likeCount;
    private boolean collect;
    /**
     * user and username are separate fields; setting one does not fill the other.
     */
    private UserVo user;
    private String username;
    /**
     * Primitive long, so an unset time reads 0.
     */
    private long createtime;
    private String circleName;
    private int circleid;
    private List<String> images;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public UserVo getUser() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
