/*
 * Turns a user's photo choice into a saved, cut JPEG. changeHeadPicPop offers camera or album, and
 * the chosen action starts an activity for result; the hosting activity must pass its
 * onActivityResult and onRequestPermissionsResult calls to this same instance. onActivityResult
 * resolves a source path: the camera target file, the album item's path or a copy of it, or the
 * first Matisse path. cut then turns the picture upright by EXIF, crops it centred to the ratio,
 * shrinks its longer side to at most 1280 px and writes it into imgDirecPath. The listener
 * receives only successful outputs; failures end silently.
 */
package com.belviro.android.chci.terminal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks a photo for an upload: a bottom popup offers the camera or the album; the chosen picture
 * is cut to the width:height ratio the caller asks for (or only scaled down when free) and saved
 * as imgDirecPath/after_crop_img_*.jpg, whose path goes to onResultLisener.onCameraResult.
 * The activity forwards onActivityResult and onRequestPermissionsResult here.
 */
public class PhotoPopUtils {

    /**
     * The three request codes differ so the camera, album and permission replies can be told
     * apart; the host must forward them unchanged.
     */
    public static final int REQUEST_CAMERA = 0x501;
    public static final int REQUEST_ALBUM = 0x502;
    public static final int REQUEST_PERMISSION_CAMERA = 0x503;

    /**
     * Evaluated once when the class loads. Camera shots, album copies and cut results all go into
     * this folder, which each writer creates on demand.
     */
    public static String imgDirecPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belviro/img/";

    private static final String CROP_PREFIX = "after_crop_img_";
    /**
     * Upper limit, in pixels, for the longer side of the saved picture.
     */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private PopupWindow popupWindow;
    /**
     * Set by takePhoto before the camera starts and read in onActivityResult. The result must
     * therefore reach the same instance that launched the camera; otherwise this is null and the
     * camera branch is skipped.
     */
    private File cameraFile;
    private onResultLisener lisener;

    public interface onResultLisener {
        void onCameraResult(String urlFilePath);
    }

    public PhotoPopUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnResultLisener(onResultLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Shows the camera / album / cancel popup at the bottom of anchor's window.
     */
    public void changeHeadPicPop(View anchor) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                takePhoto();
            }
        }));
        root.addView(item("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQUEST_ALBUM);
            }
        }));
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        // The popup is focusable and gets a background drawable together with outside-touchable,
        // so back or a touch outside closes it. Each call builds a new popup, and dismiss() only
        // reaches the latest one.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        // 48 dp converted to pixels: at density 3.0 each row is 144 px high.
        int h = (int) (48 * activity.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        tv.setOnClickListener(listener);
        return tv;
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void takePhoto() {
        // Without camera permission the request is made and the method returns;
        // onRequestPermissionsResult calls takePhoto again once permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        File dir = new File(imgDirecPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .fileprovider, so a FileProvider with that
        // authority and a path covering imgDirecPath must be declared or this call throws. The
        // write grant lets the camera app store into the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to cameraFile and the returned
        // intent may carry no data. That is why the camera result is read from cameraFile and not
        // from data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera permission reply is handled; an empty grantResults from an interrupted
        // request, or a denial, does nothing.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    /**
     * Handles the camera and album results, and a picture the caller picked through Matisse; other
     * results are ignored. width:height is the
     * ratio the picture is cut to, unless free is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int width, int height, boolean free) {
        // A cancelled or failed result of any request ends here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String source = null;
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            source = cameraFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            source = copyToFile(data.getData());
        } else if (!com.zhihu.matisse.Matisse.obtainPathResult(data).isEmpty()) {   // the caller's own album (Matisse)
            source = com.zhihu.matisse.Matisse.obtainPathResult(data).get(0);
        }
        if (source == null) {
            return;
        }
        // width and height reach cut unchanged; a zero or negative value skips cropping just as
        // free does.
        String out = cut(source, width, height, free);
        if (out != null && lisener != null) {
            lisener.onCameraResult(out);
        }
    }

    /**
     * Prefers the media store's file path for the picked item. If the query fails, returns no row
     * or gives a null path, the item's bytes are copied into a new timestamped album_ JPEG in
     * imgDirecPath. Any error during the copy returns null, which makes onActivityResult give up.
     */
    private String copyToFile(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            File dir = new File(imgDirecPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "album_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while (in != null && (n = in.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String cut(String path, int width, int height, boolean free) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        src = rotate(src, path);
        Bitmap bitmap = src;
        // The crop keeps the full width when it fits, otherwise the full height. Example: ratio
        // 1:1 on 4000x3000 gives ch 4000, which exceeds 3000, so ch becomes 3000 and cw 3000, cut
        // from x 500, y 0. Ratio 16:9 on 1000x1000 gives cw 1000 and ch 563, cut from y 218.
        if (!free && width > 0 && height > 0) {
            float ratio = (float) width / height;
            int w = src.getWidth();
            int h = src.getHeight();
            int cw = w;
            int ch = Math.round(w / ratio);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ratio);
            }
            bitmap = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scaling keeps the aspect ratio: the 3000x3000 crop above scales by 1280/3000 to
        // 1280x1280. A picture at or under 1280 px on both sides is left as it is.
        if (max > MAX_SIDE) {
            float scale = (float) MAX_SIDE / max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(imgDirecPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamped name starts with CROP_PREFIX, so deleteDirectory can remove the saved
        // results when given the same prefix string.
        File out = new File(dir, CROP_PREFIX + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // JPEG at quality 85; an exception while writing returns null, so the listener is not
            // called.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
        } catch (Exception e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    private static Bitmap rotate(Bitmap src, String path) {
        int degrees;
        try {
            // Only the three pure-rotation EXIF values map to an angle. Mirrored or unknown
            // orientations count as 0 and keep the picture as decoded, as does a file whose EXIF
            // cannot be read.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            return src;
        }
        if (degrees == 0) {
            return src;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // A turn of 90 or 270 swaps width and height, and cut measures this rotated bitmap.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /**
     * Deletes the files of dir whose names start with prefix.
     */
    public static void deleteDirectory(String dir, String prefix) {
        // listFiles returns null when dir does not exist or is not a directory. Only plain files
        // directly inside dir are checked; subfolders and their contents are left alone.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(prefix)) {
                f.delete();
            }
        }
    }
}
