/*
 * Holds a card id, an untyped payload and a UserBean with a head picture, a nickname and a name.
 * The nested bean exposes only getters, so its three strings are never assigned from code shown
 * here.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class MineInfoVo {
    private String selfCardId;
    /**
     * resInfo is declared as Object, so callers must check its runtime type and cast it before
     * using it.
     */
    private Object resInfo;
    private UserBean user;

    public String getSelfCardId() {
        return selfCardId;
    }

    public void setSelfCardId(String selfCardId) {
        this.selfCardId = selfCardId;
    }

    public Object getResInfo() {
        return resInfo;
    }

    public void setResInfo(Object resInfo) {
        this.resInfo = resInfo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private String headpic;
        private String nickname;
        private String name;
        public String getHeadpic() { return headpic; }
        public String getNickname() { return nickname; }
        public String getName() { return name; }
    }
}
