// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.sina.weibo.SinaWeibo (Sina-Weibo): a Platform (sign-in with this device's
// account, see Platform: a numeric user id, reported as "id"; share reports "not available").
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    /** A Weibo user id: ten digits. */
    @Override
    protected String accountId(String device) {
        return String.valueOf(1000000000L + Long.parseLong(digest(NAME + ":" + device, 15), 16) % 9000000000L);
    }

    /** Adds the user id as "id", a number (Long) as Weibo's user fields give it. */
    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> res = super.userInfo();
        res.put("id", Long.valueOf(getDb().getUserId()));
        return res;
    }
}
