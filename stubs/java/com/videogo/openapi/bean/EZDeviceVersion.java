// Stand-in for the Ezviz EZOpenSDK bean com.videogo.openapi.bean.EZDeviceVersion (firmware versions).
package com.videogo.openapi.bean;

public class EZDeviceVersion {
    private String currentVersion;
    private String newestVersion;
    private int isNeedUpgrade;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }
}
