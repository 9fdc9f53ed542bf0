/*
 * Extracts the entries of a zip file under outPath in one pass over a ZipInputStream, then calls
 * the listener with outPath. An IOException stops extraction, and the listener is then not called.
 */
package com.belviro.android.hmt.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive (emoji sets).
 */
public class ZipUtils {

    /** Unpacks zipFile into the folder outPath and then calls the listener with outPath. */
    public static void UnZipFolder(String zipFile, String outPath, unZipFinishListener listener) throws IOException {
        File outDir = new File(outPath);
        outDir.mkdirs();
        // An entry is written only when its canonical path equals outPath's or lies under it; a
        // name such as ../x resolves outside and is skipped.
        String canonicalOut = outDir.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String canonicalTarget = target.getCanonicalPath();
                if (!canonicalTarget.equals(canonicalOut)
                        && !canonicalTarget.startsWith(canonicalOut + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made first because a file entry can come before its directory
                // entry, or without one.
                target.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int len;
                    // in.read returns -1 at the end of the current entry, not of the archive, so
                    // each file gets only its own bytes.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
        }
        if (listener != null) {
            listener.onDecompressComplite(outPath);
        }
    }

    public interface unZipFinishListener {
        void onDecompressComplite(String filePath);
    }
}
