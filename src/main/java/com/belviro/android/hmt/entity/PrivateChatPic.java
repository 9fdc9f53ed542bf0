/*
 * Stores a picture message in its own xUtils table, with a short and a long network address, a
 * local path, and send and download markers. The builder sets all three paths after the inherited
 * fields. The markers start at their defaults, and only their setters change them.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//本地数据库
@Table(name = "PrivateChatPicHistroy")
public class PrivateChatPic extends PrivateChatEntity {

    //网络地址  短地址
    @Column(name = "PICTURE_PATH")
    private String picture_path ;

    //网络地址 长地址
    @Column(name = "REAL_PICTURE_PATH")
    private String REAL_PICTURE_PATH ;

    /**
     * Holds the name of an EnumLocalMessageType constant as text, starting at IS_SEND_LOADING.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

    /**
     * Starts as NO; only setIsGetNet changes it.
     */
    @Column(name = "isGetNet")
    private String isGetNet = "NO";

    @Column(name = "local_path")
    private String local_path ;

    public PrivateChatPic(){

    }

    /**
     * Copies all three paths from the builder; any path left unset on the builder is copied as
     * null.
     */
    public PrivateChatPic(Builder builder){
        super(builder);
        this.picture_path = builder.picture_path;
        this.REAL_PICTURE_PATH = builder.REAL_PICTURE_PATH;
        this.local_path = builder.local_path;
    }

    /**
     * Chain picture_path, REAL_PICTURE_PATH and local_path before the inherited setters, which
     * return PrivateChatEntity.Builder and so lack these methods.
     */
    public static class Builder extends PrivateChatEntity.Builder{
        private String picture_path ;

        private String REAL_PICTURE_PATH ;

        private String local_path ;

        public Builder picture_path(String picture_path){
            this.picture_path = picture_path ;
            return this ;
        }

        public Builder REAL_PICTURE_PATH(String REAL_PICTURE_PATH){
            this.REAL_PICTURE_PATH = REAL_PICTURE_PATH ;
            return this ;
        }

        public Builder local_path(String local_path){
            this.local_path = local_path ;
            return this ;
        }

        public PrivateChatPic build(){
            return new PrivateChatPic(this) ;
        }
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getREAL_PICTURE_PATH() {
        return REAL_PICTURE_PATH;
    }

    public void setREAL_PICTURE_PATH(String REAL_PICTURE_PATH) {
        this.REAL_PICTURE_PATH = REAL_PICTURE_PATH;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getIsGetNet() {
        return isGetNet;
    }

    public void setIsGetNet(String isGetNet) {
        this.isGetNet = isGetNet;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }
}
