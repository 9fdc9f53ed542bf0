/*
 * Serializable description of one exhibition: its booths as ExhibitionBoothVo entries, header
 * picture, name, booth count, start and end times, summary, video strings, follower data, a
 * CustomGroup and the owning UserVo. Every accessor passes its field through unchanged, and
 * nothing here is computed, so counts such as boothnum, validBoothCount and exhibitCount are
 * independent of the boothVos list size. Booth entries and the user are shared by reference with
 * whoever set them.
 */
package com.belviro.android.tradecircle.entity;

import java.util.List;
import com.belviro.android.tradecircle.entity.circle.UserVo;

public class ExhibitionVo implements java.io.Serializable {
    private int id;
    /**
     * Stored by reference; if never set or set to null, getBoothVos returns null, so iterate only
     * after a null check.
     */
    private List<ExhibitionBoothVo> boothVos;
    private String headpic;
    private String name;
    /**
     * Kept apart from boothVos: setting one does not update the other, so a value of 10 here may
     * sit beside a list of 3 entries.
     */
    private int boothnum;
    private String kqName;
    /**
     * Both times are plain longs with no ordering check; starttime may exceed endtime if set that
     * way, and both read 0 when never set.
     */
    private long starttime;
    private long endtime;
    private String summary;
    private String kqlayer;
    private String publicityway;
    private String videoPic;
    private String video;
    private int validBoothCount;
    private String username;
    private int exhibitCount;
    /**
     * follow and followCount are updated separately; switching follow to true does not change
     * followCount.
     */
    private boolean follow;
    /**
     * Held as given; because ExhibitionVo is Serializable and this field is not transient, a
     * non-null CustomGroup must itself be serializable for the exhibition to serialize.
     */
    private CustomGroup customGroup;
    private boolean joinGroup;
    private UserVo user;
    private int status;
    private int followCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ExhibitionBoothVo> getBoothVos() {
        return boothVos;
    }

    public void setBoothVos(List<ExhibitionBoothVo> boothVos) {
        this.boothVos = boothVos;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBoothnum() {
        return boothnum;
    }

    public void setBoothnum(int boothnum) {
        this.boothnum = boothnum;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getKqlayer() {
        return kqlayer;
    }

    public void setKqlayer(String kqlayer) {
        this.kqlayer = kqlayer;
    }

    public String getPublicityway() {
        return publicityway;
    }

    public void setPublicityway(String publicityway) {
        this.publicityway = publicityway;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getValidBoothCount() {
        return validBoothCount;
    }

    public void setValidBoothCount(int validBoothCount) {
        this.validBoothCount = validBoothCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getExhibitCount() {
        return exhibitCount;
    }

    public void setExhibitCount(int exhibitCount) {
        this.exhibitCount = exhibitCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public CustomGroup getCustomGroup() {
        return customGroup;
    }

    public void setCustomGroup(CustomGroup customGroup) {
        this.customGroup = customGroup;
    }

    public boolean isJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(boolean joinGroup) {
        this.joinGroup = joinGroup;
    }

    public UserVo getUser() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
