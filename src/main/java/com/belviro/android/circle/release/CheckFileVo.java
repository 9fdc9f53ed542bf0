/*
 * Wraps one FcFileMd5Bean that holds an MD5 string, a video URL and a video picture URL. Both
 * classes are Serializable.
 */
package com.belviro.android.circle.release;

import java.io.Serializable;

/** Reply of /fc/upload/getMd5.do: the URLs of a video the server already holds under that MD5. */
public class CheckFileVo implements Serializable {

    /**
     * This is null until set, so check it before reading the URLs.
     */
    private FcFileMd5Bean fcFileMd5;

    public FcFileMd5Bean getFcFileMd5() {
        return fcFileMd5;
    }

    public void setFcFileMd5(FcFileMd5Bean fcFileMd5) {
        this.fcFileMd5 = fcFileMd5;
    }

    /**
     * md5 has a getter but no setter, so code can read it but not set it, while both URLs can be
     * read and written.
     */
    public static class FcFileMd5Bean implements Serializable {
        private String md5;
        private String videoUrl;
        private String videoPicUrl;

        public String getMd5() {
            return md5;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }
    }
}
