/*
 * As a Runnable, prepares one picture for sending: a GIF path is used as it is, and any other
 * existing file is compressed into the real-picture cache folder under extDir. The resulting path
 * is then posted on the default EventBus as both the thumbnail and the full picture in an
 * OnSendPicEvent; a missing file posts nothing.
 */
package com.belviro.android.hmt.im.task;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MutliThread implements Runnable {

    private File file;
    private String extDir;
    String realPicPicPath = null;
    String thumPicPath = null;
    public MutliThread(File file, String extDir) {
        this.file = file;
        this.extDir = extDir;
    }

    @Override
    public void run() {
        final String path = file.getAbsolutePath();
        try {
            if (!file.exists()) return;

            // GIFs skip compression; the match is a case-sensitive '.gif' suffix, so a '.GIF' file
            // goes through compression.
            if (path.endsWith(".gif")) {
                realPicPicPath = path;
                thumPicPath = realPicPicPath;
            } else {
                try {
                    thumPicPath = realPicPicPath = BitmapUtils.compressFile(NewApplication.instance, new File(path), getCompressPath());
                } catch (Exception e) {
                    // Compression failed, so the original picture is sent as it is.
                    e.printStackTrace();
                    thumPicPath = realPicPicPath = path;
                }
            }
            EventBus.getDefault().post(new SendMessageEvent.OnSendPicEvent(thumPicPath, realPicPicPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds extDir/.hongmeng/real and makes sure the parent folder exists before the child, via
     * SdcardTool. The result is the target folder for compressFile.
     */
    private String getCompressPath() {

        String base = extDir + "/.hongmeng/real";
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(base);
        return base;
    }
}
