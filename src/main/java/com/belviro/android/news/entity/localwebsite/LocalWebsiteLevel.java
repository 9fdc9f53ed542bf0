/*
 * Top-level entry of an expandable list: a website with its icon, name, certification status,
 * subscriber count, subscription flag and URL. Its children are LocalWebsiteNewsLevel entries. It
 * reports item type 0 and level 0 to the adapter library. infoList is a plain field, so setting it
 * does not register its entries as the expandable sub-items that the base class keeps separately.
 */
package com.belviro.android.news.entity.localwebsite;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 第一层是站点
 */
public class LocalWebsiteLevel extends AbstractExpandableItem<LocalWebsiteNewsLevel> implements MultiItemEntity {


    /**
     * Values for checkStatus. They are static but not final, so they can be reassigned at runtime.
     */
    public static int WEBSITE_UNCERTIFIED = 0;
    public static int WEBSITE_CERTIFIED = 1;

    /**
     * Values for isAttent, where 0 means subscribed and 1 means not subscribed.
     */
    public static int USER_SUBSCRIBE = 0;
    public static int USER_UNSUBSCRIBE = 1;
    //站点下的新闻
    private List<LocalWebsiteNewsLevel> infoList;
    //图标
    private String imageUrl;

    //网站名称
    private String siteName;

    //网站认证状态
    private int checkStatus;

    //订阅量
    private String attent;

    //用户是否订阅
    private int isAttent;

    private String siteUrl;

    public List<LocalWebsiteNewsLevel> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<LocalWebsiteNewsLevel> infoList) {
        this.infoList = infoList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getAttent() {
        return attent;
    }

    public void setAttent(String attent) {
        this.attent = attent;
    }

    public int getIsAttent() {
        return isAttent;
    }

    /**
     * The parameter shares its name with the attent field, but its value is stored in isAttent.
     */
    public void setIsAttent(int attent) {
        isAttent = attent;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
