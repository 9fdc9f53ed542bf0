/*
 * Records a pending video upload as a row of the xUtils table named by @Table, stored per login
 * user and release type in the same way as the draft paragraphs, so the shared uuid can link the
 * upload to its paragraph.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A video waiting for upload: its local file and the uuid its paragraph already carries as net path.
 */
@Table(name = "NewReleaseVideoDto")
public class NewReleaseVideoDto {
    @Column(name = "id", isId = true)
    private Integer id;

    /**
     * Read from NewApplication.instance at construction, so that instance must already exist;
     * unlike NewReleaseDto, this class is not Serializable.
     */
    @Column(name = "loginUser")
    private String loginUser = NewApplication.instance.getLoginUserName();

    @Column(name = "releaseType")
    private String releaseType;

    @Column(name = "uuid")
    private String uuid;

    @Column(name = "localPath")
    private String localPath;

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
