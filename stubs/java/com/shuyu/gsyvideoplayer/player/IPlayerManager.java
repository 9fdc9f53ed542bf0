// Stand-in for the GSYVideoPlayer kernel interface com.shuyu.gsyvideoplayer.player.IPlayerManager.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
