/*
 * Shows a full-screen photo viewer inside a caller-supplied FrameLayout that must contain the bg,
 * vp, progress and img views. showPhotoView decodes the tapped item's local file into an overlay
 * PhotoView, fades the background in, animates the overlay out of the thumbnail bounds in Info,
 * and opens a ViewPager at the same position. Each pager page loads its image through xUtils. For
 * "YES" items with a listener set, a worker thread calls loadImage, and the returned URL is
 * written back to the entity on the main thread. back() either shrinks the overlay back to the
 * thumbnail or fades and scales the whole pager away. The list must be set before showPhotoView or
 * before the pager asks for its count.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PhotoEntity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PhotoViewUtils {

    /**
     * Overlay used only for the enter and exit animations; it is hidden once the page at the
     * opening position finishes loading.
     */
    private PhotoView mPhotoView;
    /**
     * Thumbnail bounds captured at open; animaFrom starts from them and animaTo returns to them.
     */
    private Info mInfo;
    private ViewPager vp;
    private View mBg;
    /**
     * Index the viewer was opened at; back() compares it with the pager's current item to pick the
     * exit path.
     */
    private int mPosition;
    private FrameLayout mParentLayout;

    private AlphaAnimation inAnimation;
    private ScaleAnimation outScale;
    private AlphaAnimation outAlpha;
    /**
     * Fade plus half-scale exit applied to the pager when the user has swiped away from the opened
     * item; the listener set in initData hides everything when it ends.
     */
    private AnimationSet animationSet;
    private AlphaAnimation outAlpha1;

    private PhotoAdapter photoAdapter;

    /**
     * Shared by showPhotoView and the adapter; entries are updated in place after a successful
     * "YES" load.
     */
    private List<PhotoEntity> list;
    private RefreshImageListener refreshImageListener;
    private Context context;
    private Object parames;
    private View.OnLongClickListener longClickListener;
    private ProgressBar pvLoading;
    /**
     * loadImage is called on a worker thread with the entity's url, position, subId and the
     * drawable just loaded; the string it returns becomes the entity's new url.
     */
    public interface RefreshImageListener {
        String loadImage(String url, int pos, Object parames, Drawable cacheDrawable);
    }

    public PhotoViewUtils(FrameLayout parentlayout, Context context) {
        // Shrinks from full size to half on both axes; pivot type 1 is RELATIVE_TO_SELF at 0.5, so
        // the pager shrinks toward its own centre.
        outScale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, 1, 0.5f, 1, 0.5f);
        outAlpha = new AlphaAnimation(1.0f, 0.0f);
        outAlpha1 = new AlphaAnimation(1.0f, 0.0f);
        animationSet = new AnimationSet(true);
        inAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.context = context;
        mParentLayout = parentlayout;
        mBg = mParentLayout.findViewById(R.id.bg);
        vp = (ViewPager) mParentLayout.findViewById(R.id.vp);
        pvLoading = (ProgressBar) mParentLayout.findViewById(R.id.progress);
        mPhotoView = (PhotoView) mParentLayout.findViewById(R.id.img);
        inAnimation.setDuration(400);
        // Keeps the background opaque after the fade-in ends; back() clears this before starting
        // the exit fade.
        inAnimation.setFillAfter(true);
        outScale.setDuration(400);
        outAlpha.setDuration(400);
        animationSet.addAnimation(outAlpha);
        animationSet.addAnimation(outScale);
        // The set's duration overrides its children, so fade and scale both run for 400 ms.
        animationSet.setDuration(400);
        initData();

    }

    /**
     * Called from the constructor so that when the exit animation set ends, the parent layout and
     * the pager are hidden.
     */
    public void initData() {
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mParentLayout.setVisibility(View.GONE);
                vp.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setList(List<PhotoEntity> list) {
        this.list = list;
    }

    public void setOnLongclickListener(View.OnLongClickListener longClickListener) {

        this.longClickListener = longClickListener;

    }

    /**
     * Requires a non-null list and a position inside it. "YES" items decode their thumbnail path
     * and other items decode their url, both read as local files.
     */
    public void showPhotoView(Info info, int position) {
        mInfo = info;
        mPosition = position;
        mPhotoView.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        if("YES".equals(list.get(position).getIsReal())){
            bitmap = BitmapFactory.decodeFile(list.get(position).getThumbnailUrl());
        }else{
            bitmap = BitmapFactory.decodeFile(list.get(position).getUrl());
        }
        // decodeFile returns null when the file can't be read; the drawable is still built, so the
        // overlay then shows nothing.
        Drawable cacheDrawable = new BitmapDrawable(bitmap);
        mPhotoView.setImageDrawable(cacheDrawable);
        mBg.setVisibility(View.VISIBLE);
        mBg.startAnimation(inAnimation);
        mParentLayout.setVisibility(View.VISIBLE);
        // A decoded bitmap lets the overlay animate from the thumbnail bounds. Either way, the
        // pager opens at the tapped position.
        if(bitmap != null){
            mPhotoView.animaFrom(mInfo);
        }
        vp.setVisibility(View.VISIBLE);
        // A new adapter is built on every open, so the pages reflect the list passed to this call.
        photoAdapter = new PhotoAdapter();
        vp.setAdapter(photoAdapter);
        vp.setCurrentItem(mPosition);
    }

    /**
     * Each longer overload stores one more field and then delegates to the shorter one, so the
     * list and listener are in place before the pager is built.
     */
    public void showPhotoView(Info info, int position,  List<PhotoEntity> list) {
        this.list = list;
        showPhotoView(info, position);
    }

    public void showPhotoView(Info info, int position,  List<PhotoEntity> list,
                              RefreshImageListener refreshImageListener) {
        this.refreshImageListener = refreshImageListener;
        showPhotoView(info, position, list);

    }

    public void showPhotoView(Info info, int position, List<PhotoEntity> list, Object parames,
                              RefreshImageListener refreshImageListener) {
        this.parames = parames;
        showPhotoView(info, position, list, refreshImageListener);

    }

    public void refershImage(String url,int mPosition) {

    }

    /**
     * A swiped pager no longer matches the thumbnail, so it fades and scales out instead. On the
     * opened item, the pager and background are hidden at once and the overlay animates back to
     * mInfo, hiding the parent when it finishes.
     */
    public void back() {
        // Drops the fill-after fade-in so the exit fade starts from a clean state.
        mBg.clearAnimation();
        if (mPosition != vp.getCurrentItem()) {
            mBg.startAnimation(outAlpha);
            vp.startAnimation(animationSet);
        } else {
            mPhotoView.setVisibility(View.VISIBLE);
            mBg.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);
            mPhotoView.animaTo(mInfo, new Runnable() {
                @Override
                public void run() {
                    mParentLayout.setVisibility(View.GONE);
                }
            });
        }

    }



    /**
     * Provides one page per list entry, inflated on demand and removed in destroyItem.
     */
    class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's root view is also its key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.viewpager_item, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.img);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pv_loading);

            photoView.enable();
            // A tap on any page closes the viewer through back().
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    back();

                }
            });
            final Bitmap bitmap = BitmapFactory.decodeFile(list.get(position).getThumbnailUrl(), new
                    BitmapFactory.Options());
            Drawable cacheDrawable = new BitmapDrawable(bitmap);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
            String netUrl;
            // "YES" items show a spinner and load the network URL; other items load their url with
            // no spinner.
            if("YES".equals(list.get(position).getIsReal())){
                progressBar.setVisibility(View.VISIBLE);
                netUrl=list.get(position).getNetUrl();
            }else{
                progressBar.setVisibility(View.GONE);
                netUrl = list.get(position).getUrl();
            }
            // Loads asynchronously into this page's PhotoView with FIT_CENTER; the callbacks below
            // run after the load completes.
            x.image().bind(photoView, netUrl, imageOptions, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(final Drawable result) {
                    // Acts only when a listener was given and the item is still "YES"; isLoadLoca
                    // stays true while loadImage runs.
                    if (refreshImageListener != null) {
                        if (list.get(position).getIsReal().equals("YES")) {
                            if(progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            list.get(position).setIsLoadLoca(true);
                            // Captures the entry, listener and source values in finals so the
                            // worker uses what was current at this success.
                            final PhotoEntity entry = list.get(position);
                            final RefreshImageListener listener = refreshImageListener;
                            final String srcUrl = entry.getUrl();
                            final Object subId = entry.getSubId();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final String url = listener.loadImage(srcUrl, position, subId, result);
                                    // Posts the entity update to the main looper. The item then
                                    // reads "NO" with the returned url, so a later page for it
                                    // loads that url without the spinner.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            entry.setIsReal("NO");
                                            entry.setUrl(url);
                                            entry.setIsLoadLoca(false);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                    // Hides the overlay only when the opened page finishes, on success or error.
                    // For example, when opened at 3, page 3 finishing removes the overlay, while
                    // pages 2 or 4 leave it.
                    if (mPosition == position) {
                        mPhotoView.setVisibility(View.GONE);
                    }
                }
            });
            // Adds the page to the pager and returns the same view as its key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

    }

}
