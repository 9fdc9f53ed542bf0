/*
 * Small working replacement for xUtils3's ImageManager (x.image()): bind() shows an image URL
 * (http(s), file path, file:// or assets://) in an ImageView, loadDrawable()/loadFile() fetch
 * it for a callback. The loading, caching and decoding are done by Glide; ImageOptions become
 * Glide request options. Callbacks run on the main thread: onCache (for an image that came from
 * Glide's memory/disk cache, when the callback is a CacheCallback; returning false goes on to
 * onSuccess), onSuccess, onError, onCancelled, then onFinished.
 */
package org.xutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * In xUtils3, ImageManager is an interface and x.image() returns an implementation of it; in this
 * stub, one final singleton class does all the work itself.
 */
public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private ImageManager() {
    }

    static ImageManager getInstance() {
        return INSTANCE;
    }

    public void bind(ImageView view, String url) {
        bind(view, url, null, null);
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        bind(view, url, options, null);
    }

    public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
        bind(view, url, null, callback);
    }

    public void bind(final ImageView view, String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
        if (view == null) {
            return;
        }
        final ImageOptions opts = options == null ? ImageOptions.DEFAULT : options;
        RequestManager manager = requestManager(view.getContext());
        if (manager == null) {
            return;
        }
        final String model = model(url);
        if (model == null) {
            Drawable failure = failureDrawable(view.getContext(), opts);
            view.setScaleType(opts.getPlaceholderScaleType());
            view.setImageDrawable(failure);
            deliverError(callback, new IllegalArgumentException("url is null"));
            return;
        }
        view.setScaleType(opts.getImageScaleType());
        RequestBuilder<Drawable> request = manager.load(model).apply(requestOptions(opts));
        if (opts.isFadeIn()) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                deliverError(callback, e != null ? e : new IllegalStateException("load failed: " + model));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                view.setScaleType(opts.getImageScaleType());
                if (opts.getAnimation() != null) {
                    view.startAnimation(opts.getAnimation());
                }
                deliverResult(callback, resource, dataSource != DataSource.REMOTE, null);
                return false;
            }
        }).into(view);
    }

    public Callback.Cancelable loadDrawable(String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
        final ImageOptions opts = options == null ? ImageOptions.DEFAULT : options;
        final Context context = x.app();
        final LoadHandle<Drawable> handle = new LoadHandle<>(callback);
        String model = model(url);
        RequestManager manager = context == null ? null : requestManager(context);
        if (model == null || manager == null) {
            deliverError(callback, new IllegalArgumentException("url is null"));
            return handle;
        }
        manager.load(model).apply(requestOptions(opts)).listener(handle.listener()).into(handle.target(manager));
        return handle;
    }

    public Callback.Cancelable loadFile(String url, ImageOptions options, final Callback.CacheCallback<File> callback) {
        final Context context = x.app();
        final LoadHandle<File> handle = new LoadHandle<>(callback);
        String model = model(url);
        RequestManager manager = context == null ? null : requestManager(context);
        if (model == null || manager == null) {
            deliverError(callback, new IllegalArgumentException("url is null"));
            return handle;
        }
        // The options argument is ignored here, and the file comes from Glide's download-only
        // cache; xUtils3 fetches it through its own loader and disk cache.
        manager.downloadOnly().load(model).listener(handle.listener()).into(handle.target(manager));
        return handle;
    }

    public void clearMemCache() {
        if (x.app() != null) {
            Glide.get(x.app()).clearMemory();
        }
    }

    public void clearCacheFiles() {
        if (x.app() != null) {
            final Context app = x.app();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This clears all of Glide's disk cache, including images loaded outside this
                    // class; xUtils3 clears only its own image cache.
                    Glide.get(app).clearDiskCache();
                }
            }).start();
        }
    }

    // ---- helpers ----

    /** Glide's manager for the view's Activity (or the application); null when the Activity is already destroyed. */
    private static RequestManager requestManager(Context context) {
        Context c = context;
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            if (base == null || base == c) break;
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing() && activity.isDestroyed()) {
                return null;
            }
        }
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException ex) {
            LogUtil.w("image load skipped: " + ex.getMessage());
            return null;
        }
    }

    /** The Glide model for an xUtils image URL; null for an empty one. */
    private static String model(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("assets://")) {
            return "file:///android_asset/" + url.substring("assets://".length());
        }
        return url;
    }

    private static Drawable failureDrawable(Context context, ImageOptions opts) {
        if (opts.getFailureDrawable() != null) {
            return opts.getFailureDrawable();
        }
        if (opts.getFailureDrawableId() != 0) {
            try {
                return context.getResources().getDrawable(opts.getFailureDrawableId(), context.getTheme());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static RequestOptions requestOptions(ImageOptions opts) {
        RequestOptions ro = new RequestOptions();
        if (opts.getLoadingDrawable() != null) {
            ro = ro.placeholder(opts.getLoadingDrawable());
        } else if (opts.getLoadingDrawableId() != 0) {
            ro = ro.placeholder(opts.getLoadingDrawableId());
        }
        if (opts.getFailureDrawable() != null) {
            ro = ro.error(opts.getFailureDrawable());
        } else if (opts.getFailureDrawableId() != 0) {
            ro = ro.error(opts.getFailureDrawableId());
        }
        if (opts.getWidth() > 0 && opts.getHeight() > 0) {
            ro = ro.override(opts.getWidth(), opts.getHeight());
        }
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (opts.isCircular()) {
            transforms.add(new CircleCrop());
        } else {
            if (opts.isCrop() || opts.isSquare()) {
                transforms.add(new CenterCrop());
            }
            if (opts.getRadius() > 0) {
                transforms.add(new RoundedCorners(opts.getRadius()));
            }
        }
        if (!transforms.isEmpty()) {
            ro = ro.transform(transforms.toArray(new Transformation[0]));
        }
        if (opts.getConfig() == Bitmap.Config.RGB_565) {
            ro = ro.format(DecodeFormat.PREFER_RGB_565);
        } else {
            ro = ro.format(DecodeFormat.PREFER_ARGB_8888);
        }
        if (opts.isIgnoreGif()) {
            ro = ro.set(GifOptions.DISABLE_ANIMATION, true);
        }
        if (!opts.isUseMemCache()) {
            ro = ro.skipMemoryCache(true);
        }
        return ro.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    private static Handler mainHandler;

    private static void post(Runnable r) {
        synchronized (ImageManager.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static <T> void deliverError(final Callback.CommonCallback<T> callback, final Throwable ex) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(ex, false);
                } catch (Throwable t) {
                    LogUtil.e(t.getMessage(), t);
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    /** After the image is in place: onCache for a cached image (CacheCallback), onSuccess unless onCache accepted it, onFinished. */
    private static <T> void deliverResult(final Callback.CommonCallback<T> callback, final T result, boolean fromCache,
                                          final LoadHandle<T> handle) {
        if (callback == null) {
            return;
        }
        final boolean cached = fromCache && callback instanceof Callback.CacheCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (handle != null && !handle.finish()) {
                    return;
                }
                try {
                    boolean trusted = cached && ((Callback.CacheCallback<T>) callback).onCache(result);
                    if (!trusted) {
                        callback.onSuccess(result);
                    }
                } catch (Throwable ex) {
                    LogUtil.e(ex.getMessage(), ex);
                    try {
                        callback.onError(ex, true);
                    } catch (Throwable inner) {
                        LogUtil.e(inner.getMessage(), inner);
                    }
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    /** One loadDrawable/loadFile request: its Glide target and listener, and its Cancelable. */
    private static final class LoadHandle<T> implements Callback.Cancelable {
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private boolean finished;
        private RequestManager manager;
        private CustomTarget<T> target;
        private DataSource dataSource;

        LoadHandle(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        synchronized boolean finish() {
            if (finished || cancelled) {
                return false;
            }
            finished = true;
            return true;
        }

        RequestListener<T> listener() {
            return new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                    if (finish()) {
                        deliverError(callback, e != null ? e : new IllegalStateException("load failed: " + model));
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource source, boolean isFirstResource) {
                    dataSource = source;
                    return false;
                }
            };
        }

        CustomTarget<T> target(RequestManager manager) {
            this.manager = manager;
            target = new CustomTarget<T>() {
                @Override
                public void onResourceReady(T resource, Transition<? super T> transition) {
                    if (resource instanceof Animatable) {
                        ((Animatable) resource).start();
                    }
                    deliverResult(callback, resource, dataSource != null && dataSource != DataSource.REMOTE, LoadHandle.this);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
            return target;
        }

        @Override
        public void cancel() {
            synchronized (this) {
                if (cancelled || finished) {
                    return;
                }
                cancelled = true;
            }
            if (manager != null && target != null) {
                final RequestManager m = manager;
                final CustomTarget<T> t = target;
                post(new Runnable() {
                    @Override
                    public void run() {
                        m.clear(t);
                    }
                });
            }
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } catch (Throwable ex) {
                            LogUtil.e(ex.getMessage(), ex);
                        } finally {
                            callback.onFinished();
                        }
                    }
                });
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
