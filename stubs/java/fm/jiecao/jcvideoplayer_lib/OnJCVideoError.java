// Stand-in for the JieCaoVideoPlayer (modified fork) callback fm.jiecao.jcvideoplayer_lib.OnJCVideoError.
package fm.jiecao.jcvideoplayer_lib;

public interface OnJCVideoError {
    void onJCVideoError();
}
