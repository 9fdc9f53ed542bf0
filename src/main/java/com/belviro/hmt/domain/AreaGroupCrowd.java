/*
 * A Serializable bean of four String fields, so it can be put into an Intent or Bundle as it is.
 * Every field stays null until its setter runs.
 */
package com.belviro.hmt.domain;

/**
 * The area group chat a user is in: its layer code and area name.
 */
public class AreaGroupCrowd implements java.io.Serializable {
    private String headPic;
    private String groupNickName;
    private String arealayer;
    /**
     * aeraname is spelled as it stands, and its getter and setter names follow that spelling.
     */
    private String aeraname;

    public String getArealayer() {
        return arealayer;
    }

    public void setArealayer(String arealayer) {
        this.arealayer = arealayer;
    }

    public String getAeraname() {
        return aeraname;
    }

    public void setAeraname(String aeraname) {
        this.aeraname = aeraname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }
}
