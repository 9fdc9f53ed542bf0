package com.belviro.android.chci.release.dto;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A video picked for a quick release draft, stored per account until uploaded.
 */
@Table(name = "QuickVideoDto")
public class QuickVideoDto implements Serializable {
    @Column(name = "dbId", isId = true, autoGen = true)
    private int dbId;
    /**
     * uuid is a column separate from the generated key; nothing here creates or checks it, so
     * callers must set it themselves.
     */
    @Column(name = "uuid")
    private String uuid;
    @Column(name = "localPath")
    private String localPath;
    @Column(name = "netPath")
    private String netPath;
    @Column(name = "compressPath")
    private String compressPath;
    /**
     * The account comes from the application singleton at construction time, so
     * NewApplication.instance must exist before any video row is built.
     */
    @Column(name = "loginUser")
    private String loginUser = com.belviro.android.common.activity.NewApplication.instance.getLoginUserName();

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

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

}
