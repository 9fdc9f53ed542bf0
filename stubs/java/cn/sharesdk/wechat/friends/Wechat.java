// Stand-in for the ShareSDK (Mob) platform cn.sharesdk.wechat.friends.Wechat (WeChat): a Platform (sign-in with this device's
// account, see Platform: an openid and the unionid the app reads; share reports "not available").
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    /** A WeChat openid ("o" and 27 characters). */
    @Override
    protected String accountId(String device) {
        return "o" + digest(NAME + ":" + device, 27);
    }

    /** Adds the openid and the unionid (one per person across the developer's apps, computed from the openid). */
    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> res = super.userInfo();
        res.put("openid", getDb().getUserId());
        res.put("unionid", "o" + digest("unionid:" + getDb().getUserId(), 27));
        return res;
    }
}
