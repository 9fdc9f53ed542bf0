/*
 * Arranges a RelativeLayout's children on a circle and turns it: angle holds the rotation in
 * degrees, item i sits at angle + i·360/n, and layoutItems turns each angle into a translation,
 * scale, alpha and z. Taps, auto rotation and swipe release all go through the animated rotateTo,
 * while dragging writes angle directly; selectItem holds the index, 0 to n-1, that rotateTo last
 * brought to the front. The auto-rotation runnable lives on the main-thread handler and is
 * cancelled during touches and while detached.
 */
package com.galterel.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galterel.library.listener.OnItemClickListener;
import com.galterel.library.listener.OnItemSelectedListener;
import com.galterel.library.listener.OnLoopViewTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: its child views sit on a tilted circle of radius R around the centre, the front one
 * largest; it turns by one item every autoRotationTime ms (when auto rotation is on) or with a
 * horizontal swipe, reports the item that comes to the front as selected, and a tap on an item as
 * a click.
 */
public class LoopRotarySwitchView extends RelativeLayout {

    public enum AutoScrollDirection {
        left, right
    }

    private final List<View> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float r = 200f;
    /**
     * Tilt in degrees; its sine scales the vertical spread between front and back items, and 0
     * puts them all on one line.
     */
    private float loopRotationX;
    /**
     * Unwrapped rotation in degrees; item k faces front at -k·360/n, and the value is never
     * reduced into a range, so it can grow over many turns.
     */
    private float angle;
    private boolean autoRotation;
    private long autoRotationTime = 3000;
    private AutoScrollDirection autoScrollDirection = AutoScrollDirection.left;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;
    private OnLoopViewTouchListener onLoopViewTouchListener;
    private ValueAnimator animator;
    private int selectItem;
    private float downX;
    private float downAngle;

    private final Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoRotation && views.size() > 0) {
                // Steps from the unwrapped front item so the animation continues in the same
                // direction instead of spinning back across the wrap.
                int step = autoScrollDirection == AutoScrollDirection.left ? 1 : -1;
                rotateTo(frontItem() + step);
                handler.postDelayed(this, autoRotationTime);
            }
        }
    };

    public LoopRotarySwitchView(Context context) {
        super(context);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectViews();
    }

    private void collectViews() {
        views.clear();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            final View child = getChildAt(i);
            views.add(child);
            // A tap on the front item is reported as a click; a tap on another item turns by the
            // index difference, e.g. with 5 items, front 0 and a tap on 4, it turns four steps
            // forward rather than one back.
            child.setOnClickListener(v -> {
                if (position == selectItem) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position, child);
                } else {
                    rotateTo(frontItem() + position - selectItem);
                }
            });
        }
        layoutItems();
    }

    /** The item in front, counted on across the turns made so far (selectItem plus whole turns). */
    private int frontItem() {
        float unit = 360f / views.size();
        // Counts the whole turns in angle. Example: 4 items, angle -450, selectItem 1: (-(-450)/90
        // - 1)/4 = 1 turn, so the front item is 1 + 4 = 5.
        int turns = Math.round((-angle / unit - selectItem) / views.size());
        return selectItem + turns * views.size();
    }

    public LoopRotarySwitchView setR(float r) {
        this.r = r;
        layoutItems();
        return this;
    }

    public LoopRotarySwitchView setLoopRotationX(int loopRotationX) {
        this.loopRotationX = loopRotationX;
        layoutItems();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        // Removing first keeps repeated calls from stacking several runnables on the handler.
        handler.removeCallbacks(autoRunnable);
        if (autoRotation) handler.postDelayed(autoRunnable, autoRotationTime);
        return this;
    }

    public LoopRotarySwitchView setAutoRotationTime(long autoRotationTime) {
        this.autoRotationTime = autoRotationTime;
        setAutoRotation(autoRotation);
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        this.autoScrollDirection = direction;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnLoopViewTouchListener(OnLoopViewTouchListener onLoopViewTouchListener) {
        this.onLoopViewTouchListener = onLoopViewTouchListener;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /** Turns the carousel until the given item (any integer, wrapped) is in front. */
    public void rotateTo(int item) {
        if (views.isEmpty()) return;
        float step = 360f / views.size();
        float target = -item * step;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            layoutItems();
        });
        animator.start();
        // selectItem and the listener change at once, before the 400 ms animation ends; the index
        // is wrapped into 0..n-1, e.g. item -1 with 5 items gives 4.
        selectItem = ((item % views.size()) + views.size()) % views.size();
        if (onItemSelectedListener != null) onItemSelectedListener.selected(selectItem, views.get(selectItem));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children added or removed after inflation are picked up here; the children keep their
        // RelativeLayout positions and layoutItems then offsets them.
        if (views.size() != getChildCount()) collectViews();
        layoutItems();
    }

    private void layoutItems() {
        int n = views.size();
        if (n == 0 || getWidth() == 0) return;
        double tilt = Math.sin(Math.toRadians(loopRotationX));
        for (int i = 0; i < n; i++) {
            View v = views.get(i);
            double a = Math.toRadians(angle + i * 360f / n);
            float x = (float) (r * Math.sin(a));
            float depth = (float) Math.cos(a); // 1 front, -1 back
            float y = (float) (-r * depth * tilt); // tilted back: the far items stand higher
            // The translation subtracts the child's laid-out left edge so its centre lands at the
            // container's centre plus x.
            v.setTranslationX(x + (getWidth() - v.getWidth()) / 2f - v.getLeft());
            v.setTranslationY(y + (getHeight() - v.getHeight()) / 2f - v.getTop());
            // Scale runs from 0.6 at the back to 1.0 at the front and alpha from 0.5 to 1.0, e.g.
            // an item at 90° (depth 0) gets 0.8 and 0.75; setZ(depth) draws the front item on top.
            float scale = 0.6f + 0.4f * (depth + 1) / 2f;
            v.setScaleX(scale);
            v.setScaleY(scale);
            v.setAlpha(0.5f + 0.5f * (depth + 1) / 2f);
            v.setZ(depth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downAngle = angle;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onLoopViewTouchListener != null) onLoopViewTouchListener.onTouch(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downAngle = angle;
                handler.removeCallbacks(autoRunnable);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx / r is the arc angle in radians and 57.3 converts it to degrees, e.g. r = 200
                // and a 100 px drag turn about 28.65°; Math.max(1, r) keeps the divisor at least
                // 1.
                angle = downAngle + (event.getX() - downX) / Math.max(1f, r) * 57.3f;
                layoutItems();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!views.isEmpty()) {
                    float step = 360f / views.size();
                    // Snaps to the nearest item, e.g. 4 items at angle -100 gives round(1.11) = 1,
                    // and the auto timer is then restarted.
                    rotateTo(Math.round(-angle / step));
                }
                handler.removeCallbacks(autoRunnable);
                if (autoRotation) handler.postDelayed(autoRunnable, autoRotationTime);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and animation while off screen; onAttachedToWindow restarts the timer if
        // auto rotation is on.
        handler.removeCallbacks(autoRunnable);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRotation) {
            handler.removeCallbacks(autoRunnable);
            handler.postDelayed(autoRunnable, autoRotationTime);
        }
    }
}
