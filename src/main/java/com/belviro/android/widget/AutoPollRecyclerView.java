/*
 * Drives the scroll with one self-reposting Runnable: start() schedules it, each run scrolls a few
 * pixels and reschedules itself while both flags hold, and stop() or detaching removes it. running
 * says whether a chain is pending; canRun records that start() was called and lets a touch release
 * resume scrolling.
 */
package com.belviro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself slowly and steadily (a brand strip) between start() and
 * stop(), pausing while touched.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 16 ms is about one frame at 60 Hz; with STEP 2 that gives 1000 / 16 × 2 = 125 pixels per
     * second.
     */
    private static final long DELAY = 16;
    private static final int STEP = 2;
    private boolean running;
    private boolean canRun;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // Both axes get the step; RecyclerView only moves along the axes its layout
                // manager can scroll.
                scrollBy(STEP, STEP);
                postDelayed(this, DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Removing any pending run first keeps a single chain, since two chains would double the
        // speed.
        if (running) stop();
        canRun = true;
        running = true;
        postDelayed(poll, DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // stop() never resets canRun, so after any start() a release resumes scrolling
                // even if stop() was called from outside.
                if (canRun) start();
                break;
            default:
                break;
        }
        // The touch still reaches RecyclerView, so the user can drag the strip while it is paused.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending run so it stops posting to a detached view; reattaching does not
        // resume until start() is called.
        stop();
        super.onDetachedFromWindow();
    }
}
