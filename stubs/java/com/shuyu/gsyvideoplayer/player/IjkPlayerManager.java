// Stand-in for the GSYVideoPlayer IJK kernel com.shuyu.gsyvideoplayer.player.IjkPlayerManager: only
// a name for PlayerFactory.setPlayManager; there is no native IJK player here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
}
