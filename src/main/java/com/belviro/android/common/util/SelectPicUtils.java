/*
 * Opens the Matisse gallery picker after a runtime permission request, or opens the system camera,
 * and post-processes the results. It also turns picker results and content URIs into file paths.
 * The selectPicLocal overloads all funnel into the one that takes a Filter, and the default filter
 * rejects images whose size cannot be decoded. openCamera points the camera at a file in a hidden
 * directory on external storage, whose Uri comes from getUri: a FileProvider content Uri on API 24
 * and up, a file Uri below. Paths picked by the user can then go through onActivityResult(long,
 * List, callback), which rewrites oversized non-GIF files in place as JPEG on a background task
 * and calls back on the main thread.
 */
package com.belviro.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.base_library.engine.HmCMattiseGlideEngine;
import com.yalantis.ucrop.util.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;

public class SelectPicUtils {

    /**
     * Delegates to the image-only overload, which adds the undecodable-image filter, and passes on
     * the caller's count and camera flag.
     */
    @Deprecated
    public static void selectPicLocal(final Activity activity, final int requestPermissionCode, final int galleryCode, int returnPicCount, boolean isShowCamera) {
        selectPicLocal(activity, MimeType.ofImage(), galleryCode, returnPicCount, isShowCamera);
    }

    /**
     * 申请权限后打开本地相册选择
     *
     * @param activity
     * @param mineType    需要加载的文件类型 例如 MimeType.ofImage()
     * @param filter
     * @param galleryCode
     */
    public static void selectPicLocal(final Activity activity, final Set<MimeType> mineType, final Filter filter, final int galleryCode, int returnPicCount, boolean isShowCamera) {
        // The picker is only built when the listener reports success; when it reports failure,
        // nothing is shown and galleryCode never comes back to the activity.
        RxPermissionUtils.request(activity, new RxPermissionUtils.OnRequestPermissionListener2() {
                    @Override
                    public void onRequestPermission(boolean success) {
                        if (success) {
                            // The capture authority is the same string that getUriByPath and
                            // getUri pass to FileProvider, so photos taken inside the picker and
                            // photos from openCamera resolve through one provider declaration.
                            SelectionCreator selectionCreator = Matisse.from(activity)
                                    .choose(mineType, true)
                                    .showSingleMediaType(true)
                                    .capture(isShowCamera)
                                    .captureStrategy(new CaptureStrategy(true, "com.example.com.belviro.fileprovider"))
                                    .spanCount(4)
                                    .addFilter(filter)
                                    .countable(true)
                                    .maxSelectable(returnPicCount)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.87f)
                                    .imageEngine(new HmCMattiseGlideEngine());
                            // The selection comes back to the activity's onActivityResult under
                            // galleryCode; getSinglePicPath or Matisse.obtainPathResult reads the
                            // paths from that Intent.
                            selectionCreator.forResult(galleryCode);
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * 打开本地相册选择，过滤无法解析的图片
     *
     * @param activity
     * @param mineType    需要加载的文件类型 例如 MimeType.ofImage()
     * @param galleryCode
     */
    public static void selectPicLocal(final Activity activity, final Set<MimeType> mineType, final int galleryCode, int returnPicCount, boolean isShowCamera) {
        selectPicLocal(activity, mineType, new Filter() {

            @Override
            protected Set<MimeType> constraintTypes() {
                return null;
            }

            @Override
            public IncapableCause filter(Context context, Item item) {
                // Video items are accepted without any check, because only still images go through
                // the header decode below.
                if (item.isVideo()) {// 视频不过滤
                    return null;
                } else {
                    Uri contentUri = item.getContentUri();
                    String path = FileUtils.getPath(context, contentUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image header and
                    // allocates no pixels. When the path is null or the file is not a decodable
                    // image, outWidth is left at -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // 过滤无效图片
                    if (options.outWidth == -1) {
                        // Returning a DIALOG cause makes the picker show this message and refuse
                        // the item, while returning null lets it be selected.
                        return new IncapableCause(IncapableCause.DIALOG, "无效的图片");
                    }
                }
                return null;
            }
        }, galleryCode, returnPicCount, isShowCamera);
    }


    /**
     * needProcessFileLength is compared with File.length(), so it is in bytes. For example, with a
     * threshold of 1048576 a 3 MB JPEG is re-encoded and a 500 KB one is left untouched. A null or
     * empty list returns at once, and in that case the callback is never called.
     */
    public static void onActivityResult(final long needProcessFileLength, final List<String> selectedPic, final OnProcessedPhotos on) {
        if (selectedPic == null || selectedPic.isEmpty()) {
            return;
        }
        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                for (int i = 0; i < selectedPic.size(); i++) {
                    try {
                        File file = new File(selectedPic.get(i));
                        // Animated GIFs are skipped so that re-encoding them does not replace the
                        // animation with a single JPEG frame.
                        if (!file.getAbsolutePath().endsWith(".gif") && file.length() > needProcessFileLength) {
                            Bitmap diskBitmap = BitmapUtils.createBitmap(6L, file.getAbsolutePath());
                            // Opening the stream truncates the original file, and the bitmap is
                            // written back under the same path as JPEG at quality 95 whatever the
                            // source format was, so the paths in selectedPic stay valid.
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                diskBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The callback is switched to the main thread, so the receiver can touch views
                // directly with the same list it passed in.
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        on.onProcessed(selectedPic);
                    }
                });

            }
        });



    }

    public interface OnProcessedPhotos {
        /**
         * 处理成功
         *
         * @param photos 文件路径
         */
        void onProcessed(List<String> photos);
    }


    @Deprecated
    public static void selectPicLocal(final Activity activity, final int requestPermissionCode,
                                      final int galleryCode) {
        // Single selection with the in-picker camera shown.
        selectPicLocal(activity, requestPermissionCode, galleryCode, 1, true);
    }


    //拍照
    public static void openCamera(Activity activity, int requestPermissionCode, int cameraCode) {
        // Callers of this overload later read the photo from the same name through getUri(context,
        // "clip_temp.jpg").
        String TMP_PATH = "clip_temp.jpg";
        openCamera(activity, requestPermissionCode, cameraCode, TMP_PATH);
    }

    //拍照
    public static void openCamera(Activity activity, int requestPermissionCode, int cameraCode, String tempPath) {
        //Camera
        boolean hasPermission = RequestPermissionUtils.hasPermission(activity,
                Manifest.permission.CAMERA, requestPermissionCode);
        // Returns without opening the camera when either permission check reports false; nothing
        // here retries, so the caller has to call again after the grant.
        if (!hasPermission) {
            return;
        }

        //下面是判断读写内存卡的权限
        boolean writeHasPermission = RequestPermissionUtils.hasPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, requestPermissionCode);
        if (!writeHasPermission) {
            return;
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full-size picture to this Uri, and the
        // result Intent may carry no data, so the caller reads the file instead.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, SelectPicUtils.getUri(activity, tempPath));
        // The grant flags let the camera app write to the content Uri, which it could not open
        // otherwise on API 24 and up.
        intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can handle the capture action, resolveActivity returns null and the method
        // ends without any result callback.
        if (intentFromCapture.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intentFromCapture, cameraCode);
        }
    }

    public static Uri getUriByPath(Context context, String imgName) {
        File f;
        // The same hidden ".hongmeng" directory under the external storage root that getUri uses,
        // created here through SdcardTool instead of mkdirs.
        String dir = android.os.Environment.getExternalStorageDirectory() + "/" + ".hongmeng";
        SdcardTool.checkCacheDirectory(dir);
        f = new File(dir, imgName);
        //兼容android7.0 使用共享文件的形式
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.com.belviro.fileprovider", f);
            return contentUri;
        } else {
            Uri fileUri = Uri.fromFile(f);
            return fileUri;
        }
    }

    public static Uri getUri(Context context, String tempPath) {
        File fileDir = new File(android.os.Environment.getExternalStorageDirectory() + "/" + ".hongmeng");
        if (!fileDir.exists()) {
            // The result of mkdirs is not checked; if the directory cannot be created, the failure
            // only appears when the camera tries to write the file.
            fileDir.mkdirs();
        }
        File file = new File(fileDir, tempPath);
        //兼容android7.0 使用共享文件的形式
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.com.belviro.fileprovider", file);
            return contentUri;
        } else {
            Uri fileUri = Uri.fromFile(file);
            return fileUri;
        }
    }

    public static String getSinglePicPath(Intent data) {
        List<String> picList = Matisse.obtainPathResult(data);
        // Returns only the first picked path and "" when Matisse reports nothing, so callers test
        // for an empty string rather than null.
        if (picList != null && picList.size() != 0) {
            Log.e("相册", picList.get(0));
            return picList.get(0);
        } else {
            return "";
        }
    }

    public static String getFilePath(Uri mUri, Context mContext) {
        boolean isKitKatO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String mPath = "";
        // Document URIs carry ids such as "image:1234". The part after the colon is used as the
        // _ID in the external images table, and an id with no colon is used whole.
        if (isKitKatO && DocumentsContract.isDocumentUri(mContext, mUri)) {
            String id = DocumentsContract.getDocumentId(mUri);
            String[] split = id.split(":");
            id = split.length > 1 ? split[1] : id;

            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            // Other URIs are queried directly for their _data column, and mPath stays "" when that
            // column is absent or the cursor has no rows.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(mUri, projection, null,
                    null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                mPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return mPath;
    }
}
