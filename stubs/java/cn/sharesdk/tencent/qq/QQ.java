// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.tencent.qq.QQ (QQ): a Platform (sign-in with this device's account, see Platform; share reports "not available").
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
