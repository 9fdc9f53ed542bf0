// Stand-in for the ShareSDK (Mob) store of a platform's authorization, cn.sharesdk.framework.PlatformDb.
// Platform's sign-in fills the user id, token and nickname of this device's account; removeAccount
// empties it again (an unset value reads as "").
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final String platformName;
    private final HashMap<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getToken() {
        return get("token");
    }

    public long getExpiresIn() {
        return 0L;
    }

    public boolean isValid() {
        return !get("token").isEmpty();
    }

    public String get(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    void removeAccount() {
        values.clear();
    }
}
