/*
 * Represents one item of an information feed, extending InfoBaseObj with many display fields, and
 * decides which list row layout it uses. getItemType overrides the base method: normal items
 * return viewType, which starts at 4, while ad items return 11 or 12 depending on the nested
 * AdDisplay type. Whether an item counts as an ad comes from getInfoType, which treats a missing
 * infoType as NORMAL. getImageLink does not return the imageLink field but the first entry of
 * listSrc; the stored field is reachable only through getImageLinkFasc.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class InfoItemObj1 extends InfoBaseObj {

    private String areaLayer;
    private String status;
    private String areaName;
    private String ifSoft;
    private String threeClass;
    private Integer infoId;
    private Integer stick;
    private Integer cateId;
    private Integer classifiId;
    private String chanelId;
    private Integer click;
    private String yzdUrl;
    private String fromToday;
    private String userPic;
    private String uname;
    private String className;
    private String infoUrl;
    private long pubDate;
    private String logoNote;
    /**
     * Source of getImageLink's result; only the first entry is used there.
     */
    private List<String> listSrc;
    private String userName;
    /**
     * Boxed so a missing value stays null; getInfoType maps that null to NORMAL.
     */
    private Integer infoType;
    private String mediaSource;

    /**
     * Falls back to NORMAL when the value was never set, so items without an infoType are laid out
     * as normal items by getItemType, and this method never returns null.
     */
    public Integer getInfoType() {
        if(infoType == null) return InfoItemObj1.NORMAL;
        return infoType;
    }

    public void setInfoType(Integer infoType) {
        this.infoType = infoType;
    }

    public AdDisplay getAdDisplay() {
        return adDisplay;
    }

    public void setAdDisplay(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    /**
     * Set only for ad items in practice; getItemType reads its type to choose between the two ad
     * layouts and ignores it entirely when infoType is NORMAL.
     */
    private AdDisplay adDisplay;

     /**
      * Values of infoType; getItemType treats any value other than NORMAL, not only ADS, as an ad.
      */
     public static final int NORMAL = 1;
     public static final int ADS = 2;

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    private String connectAddress;

    public Integer getInfoId() {
        return infoId;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    /**
     * Returns the stored imageLink field as set, which starts as an empty string; getImageLink
     * below does not use it.
     */
    public String getImageLinkFasc() {
        return imageLink;
    }

    /**
     * Written by setImageLink but read back only by getImageLinkFasc.
     */
    private String imageLink = "";

    /**
     * Builds the link from listSrc instead: its first entry if the list has any, else an empty
     * string. For listSrc of [a.jpg, b.jpg] it returns a.jpg; for a null or empty list it returns
     * an empty string.
     */
    public String getImageLink() {
        if(listSrc!=null && listSrc.size()>0){
            return listSrc.get(0);
        }
        return "";
    }

    /**
     * Setting imageLink has no effect on getImageLink, which reads listSrc.
     */
    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String summary;

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    private String examine;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private String tags;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public Integer getClick() {
        return click;
    }

    public void setClick(Integer click) {
        this.click = click;
    }

    public String getExamContent() {
        return examContent;
    }

    public void setExamContent(String examContent) {
        this.examContent = examContent;
    }

    private String examContent;

    public Integer getReorder() {
        return reorder;
    }

    public void setReorder(Integer reorder) {
        this.reorder = reorder;
    }

    public Integer getStick() {
        return stick;
    }

    public void setStick(Integer stick) {
        this.stick = stick;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getLogoNote() {
        return logoNote;
    }

    public void setLogoNote(String logoNote) {
        this.logoNote = logoNote;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getFromToday() {
        return fromToday;
    }

    public void setFromToday(String fromToday) {
        this.fromToday = fromToday;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTabtype() {
        return tabtype;
    }

    public void setTabtype(String tabtype) {
        this.tabtype = tabtype;
    }

    private String tabtype;


    private Integer reorder;

    /**
     * Public and boxed, so callers may read and write them directly and they are null until set.
     */
    public Integer width;
    public Integer height;
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getChanelId() {
        return chanelId;
    }

    public void setChanelId(String chanelId) {
        this.chanelId = chanelId;
    }

    public List<String> getListSrc() {
        return listSrc;
    }

    public void setListSrc(List<String> listSrc) {
        this.listSrc = listSrc;
    }

    /**
     * Default layout code 4, returned by getItemType for normal items when nothing else sets
     * viewType.
     */
    private int viewType = 4;

    public int getViewType() {
        return viewType;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws a NullPointerException on
     * unboxing.
     */
    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public String getVidloSrc() {
        return vidloSrc;
    }

    public void setVidloSrc(String vidloSrc) {
        this.vidloSrc = vidloSrc;
    }

    public String getVidloImgSrc() {
        return vidloImgSrc;
    }

    public void setVidloImgSrc(String vidloImgSrc) {
        this.vidloImgSrc = vidloImgSrc;
    }

    public String getYzdUrl() {
        return yzdUrl;
    }

    public void setYzdUrl(String yzdUrl) {
        this.yzdUrl = yzdUrl;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getIfSoft() {
        return ifSoft;
    }

    public void setIfSoft(String ifSoft) {
        this.ifSoft = ifSoft;
    }

    private int fromType;//'信息来源：0人工发布；1采集',

    public String getThreeClass() {
        return threeClass;
    }

    public void setThreeClass(String threeClass) {
        this.threeClass = threeClass;
    }

    private String xiaoClassName;

    public String getXiaoClassName() {
        return xiaoClassName;
    }

    public void setXiaoClassName(String xiaoClassName) {
        this.xiaoClassName = xiaoClassName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private Integer id;

    public Integer getCateId() {
        return cateId;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    private String vidloImgSrc;
    private String vidloSrc;
    /**
     * Worked cases: infoType 2 with an AdDisplay of type 1 gives 11; infoType 2 with an AdDisplay
     * of any other type, null included, gives 12; infoType 2 with no AdDisplay gives viewType;
     * infoType 1 or null gives viewType whatever the AdDisplay holds.
     */
    @Override
    public int getItemType() {
        // Starts as viewType so an ad item without an AdDisplay still gets a layout code.
        int adsType = viewType;

        if(adDisplay != null){
            // Compares without unboxing, so a null type counts as any other type.
            // The check runs before infoType is tested.
            if(Integer.valueOf(1).equals(adDisplay.getType())){
                adsType = 11;
            }else{
                adsType = 12;
            }
        }
        // The ad code is computed in every case but returned only when getInfoType differs from
        // NORMAL; getInfoType never returns null, so comparing it with the int constant unboxes
        // without failing.
        return getInfoType()==InfoItemObj1.NORMAL?viewType:adsType;
    }

    /**
     * Holds the ad shown by an ad item. It is an inner class, not static, so each instance belongs
     * to an enclosing InfoItemObj1 and code outside the item must create it through an existing
     * item.
     */
    public class AdDisplay{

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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Read by getItemType on the enclosing item, where exactly 1 selects layout 11 and any
         * other value, null included, selects 12.
         */
        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Width and height here are strings, unlike the Integer width and height fields on the
         * enclosing item.
         */
        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        private Integer id;
        private String title;
        private String link;
        private String imageUrl;
        private Integer type;
        private String width;
        private String height;
    }
}
