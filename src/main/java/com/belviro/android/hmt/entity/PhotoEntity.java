/*
 * Describes one item of a media list, either a picture or a video, with local, network and
 * thumbnail addresses plus flags for a clear picture, local loading and gif. The type defaults to
 * picture. The Integer constructor and the videoInstance and picInstance factories set the type
 * explicitly, while the no-argument and String constructors keep the default.
 */
package com.belviro.android.hmt.entity;

public class PhotoEntity {


    private String title;

    private boolean isClearPic;

    private String url;

    private String netUrl;

    private String subId;

    private String thumbnailUrl;

    private String isReal;

    private boolean isLoadLoca = false;

    //是否为gif图
    private boolean ifNotGif = false;

    /**
     * Initialised from the static TYPE_OF_PIC when each instance is created, before any
     * constructor body runs, so the Integer constructor overwrites it afterwards.
     */
    private Integer type = TYPE_OF_PIC;

    public static int TYPE_OF_PIC = 0;

    public static int TYPE_OF_VIDEO = 1;

    public PhotoEntity(){
    }

    /**
     * Accepts any Integer, including null or a value other than the two constants; nothing is
     * checked.
     */
    public PhotoEntity(Integer type){
        this.type = type;
    }

    /**
     * Sets only url. The type stays TYPE_OF_PIC and every other field keeps its default.
     */
    public PhotoEntity(String url){
        this.url = url;
    }

    public static PhotoEntity videoInstance(){
        return new PhotoEntity(TYPE_OF_VIDEO);
    }

    public static PhotoEntity picInstance(){
        return new PhotoEntity(TYPE_OF_PIC);
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public boolean isClearPic() {
        return isClearPic;
    }

    public void setIsClearPic(boolean clearPic) {
        isClearPic = clearPic;
    }

    public boolean isLoadLoca() {
        return isLoadLoca;
    }

    public void setIsLoadLoca(boolean loadLoca) {
        isLoadLoca = loadLoca;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIfNotGif() {
        return ifNotGif;
    }

    public void setIfNotGif(boolean ifNotGif) {
        this.ifNotGif = ifNotGif;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
