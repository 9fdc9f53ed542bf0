/*
 * One entry of a follow list: an int id, the strings befollowname, followname, headPic and
 * nickName, and an eachFollow flag. Follow's ResInfo holds a list of these.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class FollowPeple implements java.io.Serializable {
    /**
     * Has a getter but no setter, so it stays 0 unless set from outside these methods.
     */
    private int id;

    private String befollowname;
    private String followname;
    private String headPic;
    private String nickName;

    public String getBefollowname() {
        return befollowname;
    }

    public void setBefollowname(String befollowname) {
        this.befollowname = befollowname;
    }

    public String getFollowname() {
        return followname;
    }

    public void setFollowname(String followname) {
        this.followname = followname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Declared apart from the other fields but works the same way; false until setEachFollow is
     * called, and its getter is named getEachFollow rather than isEachFollow.
     */
    private boolean eachFollow;
    public boolean getEachFollow() { return eachFollow; }
    public void setEachFollow(boolean eachFollow) { this.eachFollow = eachFollow; }
    public int getId() {
        return id;
    }

}
