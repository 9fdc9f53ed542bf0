/*
 * Small working replacement for xUtils3's org.xutils.common.util.FileUtil: copying files and
 * writing a bitmap to a file, as the app calls them.
 */
package org.xutils.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static File getCacheDir(String dirName) {
        File base = null;
        if (x.app() != null) {
            base = x.app().getExternalCacheDir();
            if (base == null) base = x.app().getCacheDir();
        }
        if (base == null) base = new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, dirName);
        // This stub returns the directory even when mkdirs fails, and without an application it
        // uses java.io.tmpdir as the base; xUtils3 returns null when the directory cannot be made.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean existsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean deleteFileOrDir(File path) {
        if (path == null || !path.exists()) return true;
        if (path.isFile()) return path.delete();
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) deleteFileOrDir(file);
        }
        return path.delete();
    }

    /** Copies fromPath to toPath (an existing target is replaced); true when done. */
    public static boolean copy(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.exists()) return false;
        File to = new File(toPath);
        if (from.getAbsoluteFile().equals(to.getAbsoluteFile())) return true;
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) return false;
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child.getPath(), new File(to, child.getName()).getPath())) return false;
                }
            }
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.d(e.getMessage(), e);
            return false;
        }
    }

    public static boolean copy(File from, File to) {
        return from != null && to != null && copy(from.getPath(), to.getPath());
    }

    /** Writes the bitmap to file (PNG when the name ends in .png, JPEG otherwise); true when done. */
    public static boolean saveNewFileWithBitMap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            LogUtil.d(e.getMessage(), e);
            return false;
        }
    }
}
