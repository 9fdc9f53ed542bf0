// Stand-in for the GSYVideoPlayer Exo2 kernel tv.danmaku.ijk.media.exo2.Exo2PlayerManager: only a
// name for PlayerFactory.setPlayManager; there is no ExoPlayer here.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
