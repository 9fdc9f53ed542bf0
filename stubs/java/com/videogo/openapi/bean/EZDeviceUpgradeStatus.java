// Stand-in for the Ezviz EZOpenSDK bean com.videogo.openapi.bean.EZDeviceUpgradeStatus (a device's firmware
// upgrade: status 0 upgrading, 1 restarting, 2 done, 3 failed; progress in percent).
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {
    private int upgradeStatus;
    private int upgradeProgress;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }
}
