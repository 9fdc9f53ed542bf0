/*
 * Static helpers that first request storage and camera permissions, then either open a Matisse
 * gallery picker or launch the system camera. Every entry point goes through
 * HmCRxPermissionUtil.request and does nothing when permission is refused. The picker is fixed to
 * portrait, four columns, numbered selection, a 0.87 thumbnail scale and a Glide image engine,
 * with optional in-grid capture through the SDK's FileProvider authority. Results reach the host's
 * onActivityResult under the request code passed in, and onActivityResult here forwards only a
 * non-empty path list. The camera writes to a file in the hidden .hongmeng directory on external
 * storage, addressed by a FileProvider URI on API 24 and above and by a file URI below that.
 */
package com.belviro.collect_library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.belviro.base_library.engine.HmCMattiseGlideEngine;
import com.belviro.collect_library.CollectSdk;
import com.yalantis.ucrop.util.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;
import java.util.Set;

public class SelectPicUtil {

    /**
     * Default selection: images only, at most one item, camera tile shown.
     */
    public static void selectPicLocal(Activity activity, int requestPermissionCode) {
        selectPicLocal(activity, MimeType.ofImage(), requestPermissionCode, 1, true);
    }

    /**
     * Wraps the general overload with a filter that accepts videos unchecked and rejects any image
     * file that cannot be decoded. Returning null from filter means the item is accepted.
     */
    public static void selectPicLocal(Activity activity, Set<MimeType> mineType, int requestPermissionCode, int returnPicCount, boolean isShowCamera) {
        selectPicLocal(activity, mineType, new Filter() {

            @Override
            protected Set<MimeType> constraintTypes() {
                return null;
            }

            @Override
            public IncapableCause filter(Context context, Item item) {
                // 过滤非图片
                if (item.isVideo()) {
                    // The bitmap check below applies only to non-video items.
                    return null;
                }
                // 使用【com.yalantis.ucrop.util.FileUtils】转换下真实路径
                Uri contentUri = item.getContentUri();
                String path = FileUtils.getPath(context, contentUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image header is parsed, so no pixel memory is allocated while the grid
                // is being filtered.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // BitmapFactory leaves outWidth at -1 when it cannot decode the file, so that item
                // is refused with code 1 and the given message.
                if (options.outWidth == -1) {
                    return new IncapableCause(1, "无效的图片");
                }
                return null;
            }
        }, requestPermissionCode, returnPicCount, isShowCamera);
    }


    /**
     * Media types are always exclusive in this overload. CaptureStrategy(true, authority) saves
     * captured photos to public storage through the SDK's FileProvider.
     */
    public static void selectPicLocal(Activity activity, Set<MimeType> mineType, Filter filter, int requestPermissionCode, int returnPicCount, boolean isShowCamera) {
        HmCRxPermissionUtil.request(activity, new HmCRxPermissionUtil.OnRequestPermissionListener2() {

            @Override
            public void onRequestPermission(boolean b) {
                if (b) {
                    SelectionCreator selectionCreator = Matisse.from(activity).choose(mineType, true).showSingleMediaType(true).capture(isShowCamera)//拍照功能
                            .captureStrategy(new CaptureStrategy(true, CollectSdk.INSTANCE.getFileProvider()))
                            .spanCount(4).addFilter(filter).countable(true).maxSelectable(returnPicCount).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.87f).imageEngine(new HmCMattiseGlideEngine());
                    // Despite its name, requestPermissionCode is the activity request code under
                    // which the selection is returned.
                    selectionCreator.forResult(requestPermissionCode);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The photo always goes to the fixed name clip_temp.jpg, so every capture targets the same
     * file. The second int argument becomes the activity request code.
     */
    public static void openCamera(Activity activity, int requestPermissionCode, int requestActivityCode) {
        String TMP_PATH = "clip_temp.jpg";
        openCamera(activity, requestActivityCode, TMP_PATH);
    }

    public static void openCamera(Activity activity, int requestActivityCode, String tempPath) {
        HmCRxPermissionUtil.request(activity, b -> {
            if (b) {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera app writes the full image to this URI, and the
                // caller reads the file rather than the result intent.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, tempPath));
                // Grants the camera app read and write access to the content URI that FileProvider
                // issues on API 24 and above.
                intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // When no app can handle image capture, the call does nothing and no result comes
                // back.
                if (intentFromCapture.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intentFromCapture, requestActivityCode);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    /**
     * Delegates with a null fragment, so the picker is started from the activity and reports to
     * it.
     */
    public static void selectPicLocal(Activity activity, Set<MimeType> mineType, boolean mediaTypeExclusive, int requestPermissionCode, int returnPicCount, boolean isShowCamera, Filter fliter) {
        selectPicLocal(activity, null, mineType, mediaTypeExclusive, requestPermissionCode, returnPicCount, isShowCamera, fliter);
    }

    /**
     * With a non-null frag, Matisse starts from the fragment and the result goes to the fragment's
     * onActivityResult. Permissions are still requested through the activity either way.
     */
    public static void selectPicLocal(Activity activity, Fragment frag, Set<MimeType> mineType, boolean mediaTypeExclusive, int requestPermissionCode, int returnPicCount, boolean isShowCamera, Filter fliter) {
        HmCRxPermissionUtil.request(activity, new HmCRxPermissionUtil.OnRequestPermissionListener2() {
            @Override
            public void onRequestPermission(boolean b) {
                if (b) {
                    Matisse selector;
                    if(null == frag){
                        selector = Matisse.from(activity);
                    } else {
                        selector = Matisse.from(frag);
                    }
                    SelectionCreator selectionCreator = selector.choose(mineType, mediaTypeExclusive).
                            showSingleMediaType(true).capture(isShowCamera)//拍照功能
                            .captureStrategy(new CaptureStrategy(true, CollectSdk.INSTANCE.getFileProvider()))
                            .spanCount(4).addFilter(fliter).countable(true).maxSelectable(returnPicCount).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.87f).imageEngine(new HmCMattiseGlideEngine());
                    selectionCreator.forResult(requestPermissionCode);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public interface OnProcessedPhotos {
        void onProcessed(List<String> list);
    }

    /**
     * time is not read. A null or empty list skips the callback, and otherwise the same list
     * instance is passed to on, which must then be non-null.
     */
    public static void onActivityResult(long time, List<String> obtainResult, OnProcessedPhotos on) {
        if (obtainResult == null || obtainResult.isEmpty()) {
            return;
        }
        on.onProcessed(obtainResult);
    }


    /**
     * 创建目录后返回文件的 Uri 路径
     */
    public static Uri getUriByPath(Context context, String imgName) {
        // Same target directory and URI rule as getUri; this one creates the directory with the
        // blankj FileUtils helper. FileProvider.getUriForFile throws IllegalArgumentException if
        // the authority's configured paths do not cover this directory.
        String cameraImagePath = Environment.getExternalStorageDirectory() + "/.hongmeng";
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(cameraImagePath);
        File file = new File(cameraImagePath, imgName);
        Uri imageUri;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(context, CollectSdk.INSTANCE.getFileProvider(), file);
        } else {
            //否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * 创建目录后返回文件的 Uri 路径
     */
    public static Uri getUri(Context context, String tempPath) {
        // Creates the whole directory chain when it is missing; the file itself is not created
        // here.
        File fileDir = new File(Environment.getExternalStorageDirectory() + "/.hongmeng");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, tempPath);
        Uri imageUri;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(context, CollectSdk.INSTANCE.getFileProvider(), file);
        } else {
            //否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }


}
