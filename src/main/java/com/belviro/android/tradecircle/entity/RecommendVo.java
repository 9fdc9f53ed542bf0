/*
 * Models a recommendation response as a list of item beans. Each bean holds display fields such as
 * title, summary, area, media sources and heat. It reports its row layout type to a multi-item
 * adapter through getItemType.
 */
package com.belviro.android.tradecircle.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RecommendVo {

    /**
     * Stays null until setInfoList is called; no empty default is provided.
     */
    private List<InfoListBean> infoList;

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * Serializable so a whole bean can be stored or passed as a serialized object. MultiItemEntity
     * lets the adapter pick each row's layout from getItemType.
     */
    public static class InfoListBean implements MultiItemEntity, Serializable {

        private int id;
        private String userName;
        private String areaLayer;
        private String vidloSrc;
        private String infoUrl;
        private String areaName;
        private int classifiId;
        private String title;// 标题
        private String summary;// 摘要
        private int status;
        /**
         * Boxed so a missing value stays null; getViewType turns that null into -1.
         */
        private Integer viewType;
        /**
         * Publication time kept as a primitive long, so it reads 0 when never set.
         */
        private long pubDate;
        /**
         * Boxed Integer that getClick returns unchanged, so callers may receive null.
         */
        private Integer click;// 热度

        private String fromToday;//从今天开始

        /**
         * Holds source strings for the item; it is null until set.
         */
        private List<String> listSrc;

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }


        public String getVidloSrc() {
            return vidloSrc;
        }

        public void setVidloSrc(String vidloSrc) {
            this.vidloSrc = vidloSrc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAreaLayer() {
            return areaLayer;
        }

        public void setAreaLayer(String areaLayer) {
            this.areaLayer = areaLayer;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getClassifiId() {
            return classifiId;
        }

        public void setClassifiId(int classifiId) {
            this.classifiId = classifiId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns -1 when viewType is null, so the result is never null and getItemType can unbox
         * it. For example, a bean parsed without a type reports item type -1.
         */
        public Integer getViewType() {
            if (viewType != null)
                return viewType.intValue();
            else
                return -1;
        }

        public void setViewType(Integer viewType) {
            this.viewType = viewType;
        }

        public long getPubDate() {
            return pubDate;
        }

        public void setPubDate(long pubDate) {
            this.pubDate = pubDate;
        }

        public Integer getClick() {
            return click;
        }

        public void setClick(Integer click) {
            this.click = click;
        }

        public String getFromToday() {
            return fromToday;
        }

        public void setFromToday(String fromToday) {
            this.fromToday = fromToday;
        }

        public List<String> getListSrc() {
            return listSrc;
        }

        public void setListSrc(List<String> listSrc) {
            this.listSrc = listSrc;
        }

        @Override
        public int getItemType() {
            return getViewType();
        }
    }
}
