/*
 * Holds a name, an int flag and five further values: two Integer ids and three strings. Only flag
 * is primitive and defaults to 0; every other field reads null until set.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class MerchatFunctionVo {

    private String name;

    private int flag;

    /**
     * Boxed, as is storeId, so null is possible; unbox only after a null check.
     */
    private Integer selfCardId;

    private String cloudSpaceLayer;

    private Integer storeId;

    private String friendName;

    private String ciecleUserName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getSelfCardId() {
        return selfCardId;
    }

    public void setSelfCardId(Integer selfCardId) {
        this.selfCardId = selfCardId;
    }

    public String getCloudSpaceLayer() {
        return cloudSpaceLayer;
    }

    public void setCloudSpaceLayer(String cloudSpaceLayer) {
        this.cloudSpaceLayer = cloudSpaceLayer;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getCiecleUserName() {
        return ciecleUserName;
    }

    public void setCiecleUserName(String ciecleUserName) {
        this.ciecleUserName = ciecleUserName;
    }

}
