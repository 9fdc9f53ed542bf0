// Stand-in for the GSYVideoPlayer kernel choice com.shuyu.gsyvideoplayer.player.PlayerFactory: keeps
// the chosen class.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    public static Class<? extends IPlayerManager> getPlayManager() {
        return playManager;
    }
}
