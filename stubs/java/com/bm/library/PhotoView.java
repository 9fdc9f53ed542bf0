/*
 * Small working replacement for PhotoView (com.bm.library, not served here), written from the app's calls:
 * an ImageView that, once enable()d, zooms with a pinch or a double tap and pans while zoomed (disenable() turns
 * that off and resets). getInfo() records where the view is on screen; animaFrom(info) grows the view out of
 * that place and animaTo(info, callback) shrinks it back there, then runs the callback.
 */
package com.bm.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 2.5f;
    private static final int ANIMA_DURING = 340;

    private boolean isEnable = false;
    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    private ScaleType mScaleType; // may be set from XML while the ImageView constructor runs
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mDetector;
    private int mAnimaDuring = ANIMA_DURING;
    private float mMaxScale = MAX_SCALE;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mScaleType == null) mScaleType = ScaleType.FIT_CENTER;
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), mMaxScale));
                applyMatrix();
                return true;
            }
        });
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mTranslateX -= distanceX;
                    mTranslateY -= distanceY;
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mScale = mScale > 1f ? 1f : mMaxScale;
                mTranslateX = mTranslateY = 0;
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void enable() {
        isEnable = true;
    }

    public void disenable() {
        isEnable = false;
        mScale = 1f;
        mTranslateX = mTranslateY = 0;
        applyMatrix();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setAnimaDuring(int during) {
        mAnimaDuring = during;
    }

    public int getAnimaDuring() {
        return mAnimaDuring;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) return;
        mScaleType = scaleType;
        applyMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        applyMatrix();
        return changed;
    }

    /** Places the drawable by the chosen scale type, then applies the zoom and pan. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || mScaleType == null) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        Matrix m = new Matrix();
        if (dw > 0 && dh > 0) {
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(0, 0, vw, vh);
            switch (mScaleType) {
                case CENTER_CROP: {
                    float s = Math.max((float) vw / dw, (float) vh / dh);
                    m.setScale(s, s);
                    m.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case CENTER:
                    m.setTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                    break;
                case CENTER_INSIDE: {
                    float s = Math.min(1f, Math.min((float) vw / dw, (float) vh / dh));
                    m.setScale(s, s);
                    m.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case FIT_XY:
                    m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    m.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    m.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                default:
                    m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        m.postScale(mScale, mScale, vw / 2f, vh / 2f);
        m.postTranslate(mTranslateX, mTranslateY);
        setImageMatrix(m);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnable) return super.dispatchTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mDetector.onTouchEvent(event);
        return true;
    }

    /** Where this view is on screen now. */
    public Info getInfo() {
        return getImageViewInfo(this);
    }

    public static Info getImageViewInfo(android.widget.ImageView imgView) {
        int[] p = new int[2];
        imgView.getLocationInWindow(p);
        RectF rect = new RectF(p[0], p[1], p[0] + imgView.getWidth(), p[1] + imgView.getHeight());
        RectF widget = new RectF(0, 0, imgView.getWidth(), imgView.getHeight());
        float scale = imgView instanceof PhotoView ? ((PhotoView) imgView).mScale : 1f;
        return new Info(rect, widget, scale, imgView.getScaleType());
    }

    /** Grows the view out of the place info describes. */
    public void animaFrom(final Info info) {
        if (info == null) return;
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> animaFrom(info));
            return;
        }
        float[] t = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        run(t[0], 1f, t[1], 1f, t[2], 0f, t[3], 0f, null);
    }

    /** Shrinks the view back into the place info describes, then runs completeCallBack. */
    public void animaTo(Info info, final Runnable completeCallBack) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            if (completeCallBack != null) completeCallBack.run();
            return;
        }
        mScale = 1f;
        mTranslateX = mTranslateY = 0;
        applyMatrix();
        float[] t = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        run(1f, t[0], 1f, t[1], 0f, t[2], 0f, t[3], () -> {
            setScaleX(1f);
            setScaleY(1f);
            setTranslationX(0);
            setTranslationY(0);
            if (completeCallBack != null) completeCallBack.run();
        });
    }

    /** Scale x/y and translation x/y that put this view on info's rectangle. */
    private float[] transformTo(Info info) {
        int[] p = new int[2];
        getLocationInWindow(p);
        float sx = info.mRect.width() / Math.max(1, getWidth());
        float sy = info.mRect.height() / Math.max(1, getHeight());
        return new float[]{sx, sy, info.mRect.left - p[0] + getTranslationX(), info.mRect.top - p[1] + getTranslationY()};
    }

    private void run(float sx0, float sx1, float sy0, float sy1, float tx0, float tx1, float ty0, float ty1, Runnable end) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", sx0, sx1),
                ObjectAnimator.ofFloat(this, "scaleY", sy0, sy1),
                ObjectAnimator.ofFloat(this, "translationX", tx0, tx1),
                ObjectAnimator.ofFloat(this, "translationY", ty0, ty1));
        set.setDuration(mAnimaDuring);
        if (end != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        set.start();
    }
}
