/*
 * Stores a private file message: a remote file path, the path of a local copy, type, title, size,
 * status, and send and download markers. Along with the inherited fields, the builder supplies
 * FILE_PATH, type, title and size. localFilePath, file_status and netUUid stay null until their
 * setters are called. The two markers start at their defaults.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 文件
 */
@Table(name = "PrivateChatFileHistroy")
public class PrivateChatFile extends PrivateChatEntity {

    /**
     * Holds the name of an EnumLocalMessageType constant as text, starting at IS_SEND_LOADING
     * until setIsSendOk replaces it.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

    /**
     * Starts as the string NO; only setIsGetNet changes it.
     */
    @Column(name = "isGetNet")
    private String isGetNet = "NO";

    @Column(name = "file_type")
    private String file_type;

    //文件地址
    @Column(name = "FILE_PATH")
    private String FILE_PATH;

    @Column(name="localFilePath")
    private String localFilePath;

    @Column(name = "file_title")
    private String file_title;

    /**
     * A primitive long, so an unset size reads 0 rather than null.
     */
    @Column(name = "file_size")
    private long file_size;

    @Column(name = "file_status")
    private String file_status;

    private String netUUid;

    public PrivateChatFile(){

    }

    /**
     * Copies four builder values after the inherited ones. localFilePath is not among them, so a
     * file built here has no local path until setLocalFilePath is called.
     */
    public PrivateChatFile(Builder builder){
        super(builder);
        this.FILE_PATH = builder.FILE_PATH;
        this.file_type = builder.file_type ;
        this.file_title = builder.file_title ;
        this.file_size = builder.file_size ;
    }

    /**
     * In a chain, call these setters before any inherited PrivateChatEntity setter, because those
     * return the base builder type.
     */
    public static class Builder extends PrivateChatEntity.Builder{

        private String FILE_PATH;

        private String file_type;

        private String file_title;

        private long file_size;

        public Builder FILE_PATH(String FILE_PATH){
            this.FILE_PATH = FILE_PATH;
            return this;
        }

        public Builder file_type(String file_type){
            this.file_type = file_type;
            return this;
        }

        public Builder file_title(String file_title){
            this.file_title = file_title;
            return this;
        }

        public Builder file_size(long file_size){
            this.file_size = file_size;
            return this;
        }

        public PrivateChatFile build(){
            return new PrivateChatFile(this);
        }
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    
    public String getLocalFilePath(){
    	return this.localFilePath;
    }

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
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

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_title() {
        return file_title;
    }

    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getFile_status() {
        return file_status;
    }

    public void setFile_status(String file_status) {
        this.file_status = file_status;
    }

    public String getNetUUid() {
        return netUUid;
    }

    public void setNetUUid(String netUUid) {
        this.netUUid = netUUid;
    }
}
