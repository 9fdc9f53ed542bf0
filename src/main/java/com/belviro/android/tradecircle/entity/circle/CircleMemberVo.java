/*
 * Serializable member entry with id, username, head picture, role string, an item type and a
 * checked flag; it can be built empty or with only itemType and headPic.
 */
package com.belviro.android.tradecircle.entity.circle;

public class CircleMemberVo implements java.io.Serializable {
    private boolean checked;
    private String username;
    private int id;
    private int itemType;
    private String headPic;
    /**
     * A plain String, so an unexpected value is stored as-is rather than rejected; CircleMemRole
     * defines MASTER, ADMINISTRATOR and MEMBER as String constants.
     */
    private String role;

    public CircleMemberVo() {
    }

    /**
     * Leaves id at 0, username and role null, and checked false.
     */
    public CircleMemberVo(int itemType, String headPic) {
        this.itemType = itemType;
        this.headPic = headPic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
