// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.tencent.qzone.QZone (QZone): a Platform (sign-in with this device's account, see Platform; share reports "not available").
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
