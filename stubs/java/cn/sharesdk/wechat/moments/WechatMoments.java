// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.wechat.moments.WechatMoments (WeChat-Moments): a Platform (sign-in with this device's account, see Platform; share reports "not available").
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
