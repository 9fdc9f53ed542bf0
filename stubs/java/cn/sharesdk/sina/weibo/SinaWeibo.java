// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.sina.weibo.SinaWeibo (Sina-Weibo): a Platform whose calls report "not available".
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
