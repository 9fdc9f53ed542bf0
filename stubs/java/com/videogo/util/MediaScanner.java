// Stand-in for the Ezviz SDK helper com.videogo.util.MediaScanner: hands a saved file to the
// system media scanner.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /** fileType is the file's extension, e.g. "jpg" or "mp4". */
    public void scanFile(String filePath, String fileType) {
        if (context == null || filePath == null) {
            return;
        }
        String mime = "mp4".equalsIgnoreCase(fileType) ? "video/mp4" : "image/jpeg";
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, new String[]{mime}, null);
    }
}
