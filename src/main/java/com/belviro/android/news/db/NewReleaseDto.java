/*
 * Maps a draft paragraph onto the xUtils table named by @Table, one annotated field per column, so
 * it can be stored and read back through the xUtils database layer. It is also Serializable, so a
 * paragraph can be put into an Intent or Bundle.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One paragraph of an article being written: text (type 0), image (1) or video (2), with its local, compressed and uploaded paths. Rows are kept per login user and release type ("belviro", "chci").
 */
@Table(name = "NewReleaseDto")
public class NewReleaseDto implements java.io.Serializable {
    /**
     * Primary key column; it is an Integer, so a paragraph that has not been saved can hold null
     * here.
     */
    @Column(name = "id", isId = true)
    private Integer id;

    /**
     * Read from NewApplication.instance every time an object is built, so the application instance
     * must exist before any NewReleaseDto is created; setLoginUser can replace the value.
     */
    @Column(name = "loginUser")
    private String loginUser = NewApplication.instance.getLoginUserName();

    @Column(name = "releaseType")
    private String releaseType;

    /**
     * An int defaults to 0, so a new paragraph counts as text until setType is called.
     */
    @Column(name = "type")
    private int type;

    @Column(name = "content")
    private String content;

    @Column(name = "localPath")
    private String localPath;

    @Column(name = "compressPath")
    private String compressPath;

    @Column(name = "netPath")
    private String netPath;

    @Column(name = "fileName")
    private String fileName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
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

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
