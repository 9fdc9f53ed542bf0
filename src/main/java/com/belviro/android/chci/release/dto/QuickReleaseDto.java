package com.belviro.android.chci.release.dto;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A paragraph of a quick release draft: releaseType 0 text, 1 picture, 2 video; stored per account (loginUser).
 */
@Table(name = "QuickReleaseDto")
public class QuickReleaseDto implements Serializable {
    /**
     * With autoGen the database assigns dbId on insert; a newly built object holds 0 until then.
     */
    @Column(name = "dbId", isId = true, autoGen = true)
    private int dbId;
    @Column(name = "releaseType")
    private int releaseType;
    /**
     * type is a column separate from releaseType, and nothing in this class relates the two.
     */
    @Column(name = "type")
    private int type;
    @Column(name = "content")
    private String content;
    @Column(name = "localPath")
    private String localPath;
    @Column(name = "netPath")
    private String netPath;
    @Column(name = "compressPath")
    private String compressPath;
    @Column(name = "fileName")
    private String fileName;
    /**
     * The initializer runs at every construction, so NewApplication.instance must already be set;
     * otherwise creating an object throws NullPointerException.
     */
    @Column(name = "loginUser")
    private String loginUser = com.belviro.android.common.activity.NewApplication.instance.getLoginUserName();

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

}
