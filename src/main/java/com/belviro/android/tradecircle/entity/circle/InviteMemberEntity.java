/*
 * Nests three UserVo lists, follows, beFollows and friends, inside Users inside ResInfo, on top of
 * TradeBase's state fields.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;

public class InviteMemberEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private Users users;
        public Users getUsers() { return users; }
        public void setUsers(Users users) { this.users = users; }
    }
    /**
     * Has getters but no setters, so its lists can be read but not assigned through this class's
     * methods; an unfilled instance returns null from all three.
     */
    public static class Users {
        private List<UserVo> follows;
        private List<UserVo> beFollows;
        private List<UserVo> friends;
        public List<UserVo> getFollows() { return follows; }
        public List<UserVo> getBeFollows() { return beFollows; }
        public List<UserVo> getFriends() { return friends; }
    }
}
