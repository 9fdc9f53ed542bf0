/*
 * Response wrapping one user's profile under resInfo.user; the nested types expose getters only,
 * so their values come from whatever fills the private fields directly.
 */
package com.belviro.android.tradecircle.entity;

public class BeanService extends TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private User user;
        public User getUser() { return user; }
    }
    public static class User {
        private String name;
        private String nickname;
        private String headpic;
        private String email;
        private String signature;
        /**
         * An int code that reads 0 when never filled.
         */
        private int sex;
        /**
         * A long, so values beyond the int range fit; it reads 0 when never filled.
         */
        private long registerdate;
        public String getName() { return name; }
        public String getNickname() { return nickname; }
        public String getHeadpic() { return headpic; }
        public String getEmail() { return email; }
        public String getSignature() { return signature; }
        public int getSex() { return sex; }
        public long getRegisterdate() { return registerdate; }
    }
}
