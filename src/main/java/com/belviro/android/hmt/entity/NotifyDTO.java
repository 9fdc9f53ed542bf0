/*
 * Carries the data for one notification, from identifiers and text to an avatar bitmap, a Uri and
 * a PendingIntent. Instances are made by filling a NotifyDTO.Builder through its chained setters
 * and then calling build, which passes the builder to the constructor. The constructor reads each
 * builder field once, so later setter calls on the builder do not change an object already built.
 * Objects such as the Bitmap and the PendingIntent are shared by reference, not copied. Every
 * field can still be replaced afterwards through its setter, so a built object stays mutable.
 */
package com.belviro.android.hmt.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 *
 * 推送信息
 */
public class NotifyDTO {

    /**
     * Boxed, so it stays null when the builder's notifyId was never called; unboxing a null id
     * throws NullPointerException.
     */
    private Integer notifyId;  //标识符
    /**
     * Held by strong reference for as long as this object is reachable.
     */
    private Context context;   //负责创建通知的上下文内容
    private String notifyTag;  //标签名
    private String ticker;     //标题
    private String contentText;  //内容
    private Bitmap headPicBitMap;  //头像图片
    private Integer messageType;  //消息类型

    /**
     * A boxed Boolean with three states: true, false, or null when the builder never set it. Check
     * the result of getNeedNotify for null before using it in a condition.
     */
    private Boolean isNeedNotify; //是否需要通知

    private Uri uri;

    private PendingIntent pendingIntent;


    /**
     * Copies the builder's fields one to one with no validation or defaults, so any field the
     * builder left unset is null here.
     */
    public NotifyDTO ( Builder builder ){
        this.notifyId = builder.notifyId ;

        this.context = builder.context ;

        this.notifyTag = builder.notifyTag ;

        this.ticker = builder.ticker ;

        this.contentText = builder.contentText ;

        this.headPicBitMap = builder.headPicBitMap ;

        this.messageType = builder.messageType ;

        this.isNeedNotify = builder.isNeedNotify;

        this.uri = builder.uri;

        this.pendingIntent = builder.pendingIntent;

    }


    public Integer getNotifyId(){
        return this.notifyId ;
    }

    public void setNotifyId( Integer notifyId ){
        this.notifyId = notifyId ;
    }

    public Context getContext() {
        return this.context ;
    }

    public void setContext ( Context context ){
        this.context = context ;
    }

    public String getNotifyTag(){
        return this.notifyTag;
    }

    public void setNotifyTag( String notifyTag ){
        this.notifyTag = notifyTag ;
    }

    public String getTicker (){
        return this.ticker ;
    }

    public void setTicker( String ticker ){
        this.ticker = ticker ;
    }

    public String getContentText(){
        return this.contentText ;
    }

    public void setContentText(String contentText){
        this.contentText = contentText;
    }

    public Bitmap getHeadPicBitMap(){
        return this.headPicBitMap ;
    }

    public void setHeadPicBitMap(Bitmap headPicBitMap){
        this.headPicBitMap = headPicBitMap ;
    }

    public Integer getMessageType(){
        return this.messageType ;
    }

    public void setMessageType(Integer messageType){
        this.messageType = messageType ;
    }

    /**
     * Returns the isNeedNotify field, which may be null; this getter and its setter drop the "is"
     * prefix of the field name.
     */
    public Boolean getNeedNotify(){
        return this.isNeedNotify ;
    }

    public void setNeedNotify(Boolean needNotify){
        this.isNeedNotify = needNotify ;
    }

    public Uri getUri() {
        return this.uri ;
    }

    public void setUri( Uri uri ){
        this.uri = uri ;
    }

    public PendingIntent getPendingIntent(){
        return this.pendingIntent ;
    }

    public void setPendingIntent( PendingIntent pendingIntent ){
        this.pendingIntent = pendingIntent ;
    }



    /*
     * 构造器
     */
    public static class Builder{

        /**
         * Builder state starts as all null. Each setter below stores one value and returns this
         * builder so calls can be chained. Calling the same setter twice keeps the last value.
         */
        private Integer notifyId;
        private Context context;
        private String notifyTag;
        private String ticker;
        private String contentText;
        private Bitmap headPicBitMap;
        private Integer messageType;
        private Boolean isNeedNotify;
        private Uri uri;
        private PendingIntent pendingIntent;

        public Builder notifyId( Integer notifyId ){
            this.notifyId = notifyId ;
            return this ;
        }

        public Builder context ( Context context ){
            this.context = context ;
            return this ;
        }

        public Builder notifyTag ( String notifyTag ){
            this.notifyTag = notifyTag ;
            return this ;
        }

        public Builder ticker( String ticker ){
            this.ticker = ticker ;
            return this ;
        }

        public Builder contentText ( String contentText ){
            this.contentText = contentText ;
            return this ;
        }

        public Builder headPicBitMap( Bitmap headPicBitMap ){
            this.headPicBitMap = headPicBitMap ;
            return this ;
        }

        public Builder messageType ( Integer messageType ){
            this.messageType = messageType ;
            return this ;
        }

        public Builder isNeedNotify ( Boolean isNeedNotify ){
            this.isNeedNotify = isNeedNotify ;
            return this ;
        }

        public Builder uri( Uri uri ){
            this.uri = uri ;
            return this ;
        }



        public Builder pendingIntent( PendingIntent pendingIntent ){
            this.pendingIntent = pendingIntent ;
            return this ;
        }

        /**
         * May be called more than once. Each call makes a new NotifyDTO from the builder's current
         * values, and all of them share the same Context, Bitmap, Uri and PendingIntent
         * references.
         */
        public NotifyDTO build(){
            return new NotifyDTO( this ) ;
        }

    }


}
