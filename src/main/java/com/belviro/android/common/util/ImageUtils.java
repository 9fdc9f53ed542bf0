/*
 * Static helpers that load images into ImageViews and build video thumbnails off the main thread.
 * Each ImageLoadUtil-based loader first asks isValidContextForGlide whether the context can still
 * be used and returns silently if not. It then hands the work to ImageLoadUtil, with optional
 * placeholder, error and corner-radius values. createVideoThumbnail tags the view with the file
 * path and applies a result only if the tag still matches, so a view reused for another file keeps
 * that file's image.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.base_library.utils.ImageLoadUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.xutils.x;

public class ImageUtils {
    /**
     * Goes through xUtils instead of ImageLoadUtil with shared options; the result arrives only
     * through the callback, and no context check is made.
     */
    public static void getImage(String url, CacheCallBackImple cacheCallBackImple) {
        x.image().loadFile(url, ImageOptionsUtils.getImageOptions(), cacheCallBackImple);
    }

    public static void loadImg(Context activity, ImageView imageView, String url) {
        if (!isValidContextForGlide(activity)) {
            return;
        }
        ImageLoadUtil.INSTANCE.load(activity, url, imageView);
    }

    public static void loadImg(Context context, ImageView imageView, String url,  int placeholder, int error) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        ImageLoadUtil.INSTANCE.load(context, url, imageView,placeholder,error);
    }

    /**
     * Returns false for null, or for an activity that is finishing or destroyed, so no load starts
     * for a screen that is going away. Contexts that are not activities, such as the application
     * context, always pass. Below API 17 an activity always passes, because isDestroyed only
     * exists from that level.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }
    public static void circularImg(Context activity, ImageView imageView, String url, int loadingRes, int failRes) {
        if (!isValidContextForGlide(activity)) {
            return;
        }
        ImageLoadUtil.INSTANCE.loadCircle(activity,url,imageView,loadingRes,failRes);

    }

    /**
     * Uses a fixed corner radius of 4; the overload below takes the radius from the caller.
     */
    public static void loadRoundImg(Context activity, ImageView imageView,String url,int defRes,int failRes) {
        if (!isValidContextForGlide(activity)) {
            return;
        }
        ImageLoadUtil.INSTANCE.loadFillet(activity, url, imageView, 4,defRes,failRes);
    }

    public static void loadRoundImg(Context activity, ImageView imageView, String url,int defRes,int failRes,int radius) {
        if (!isValidContextForGlide(activity)) {
            return;
        }
        ImageLoadUtil.INSTANCE.loadFillet(activity, url, imageView, radius,defRes,failRes);
    }


    /**
     * Same fixed radius of 4, but without placeholder or error images.
     */
    public static void loadRoundImg(Context activity, ImageView imageView, String url) {
        if (!isValidContextForGlide(activity)) {
            return;
        }
        ImageLoadUtil.INSTANCE.loadFillet(activity, url, imageView, 4);

    }

    public static void loadVideoScreenshot(final Context context, String uri, final ImageView imageView, long frameTimeMicros) {

    }
    /**
     * kind selects the scaling. MINI_KIND caps the longer side at 512 and keeps the aspect ratio,
     * MICRO_KIND center-crops to 96 by 96, and any other value keeps the full frame.
     */
    public static void createVideoThumbnail(final ImageView imageView, final String filePath, int kind) {
        //生成缩略图

        imageView.setImageResource(R.mipmap.vedio_default_img);
        // The tag records which file this view currently expects. A later call on the same view
        // replaces the tag, and both callbacks below compare against it.
        imageView.setTag(filePath);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath, new HashMap<String, String>());
                    // A negative time lets the retriever pick a representative frame. Any failure
                    // to open or read the file leaves bitmap null, which is reported as an error
                    // below.
                    bitmap = retriever.getFrameAtTime(-1);
                } catch (IllegalArgumentException e) {
                } catch (RuntimeException e) {
                } finally {
                    try {
                        // Runs in finally, so the retriever is released whether or not reading
                        // failed. A failure during release itself is ignored.
                        retriever.release();
                    } catch (RuntimeException e) {
                    }
                }
                if (bitmap == null) {
                    emitter.onError(new Exception("图片为空"));
                    return;
                }
                // 按最长边缩放到不超过512
                if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int max = Math.max(width, height);
                    if (max > 512) {
                        // Example: a 1920x1080 frame gives max 1920 and scale 512/1920 ≈ 0.2667,
                        // so w = 512 and h = round(288.0) = 288.
                        float scale = 512f / max;
                        int w = Math.round(scale * width);
                        int h = Math.round(scale * height);
                        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    }
                } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
                    // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the crop is made, so
                    // only the 96x96 bitmap survives.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                emitter.onNext(bitmap);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // If the view has been tagged with another path since this call, the stale
                        // bitmap is dropped.
                        if (TextUtils.equals(String.valueOf(imageView.getTag()), filePath))
                            imageView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the default image is restored, but again only while the view
                        // still expects this file.
                        if (TextUtils.equals(String.valueOf(imageView.getTag()), filePath))
                            imageView.setImageResource(R.mipmap.vedio_default_img);
                    }
                });
    }


}
