// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.wechat.friends.Wechat (WeChat): a Platform whose calls report "not available".
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
