/*
 * start replaces any running CountDownTimer with one that ticks every second, and each tick
 * formats the remaining time into the text. stop cancels the timer, and detaching from the window
 * calls stop.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down the given time, showing "d天 hh:mm:ss" (or "hh:mm:ss").
 */
public class CountdownView extends AppCompatTextView {

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(long millis) {
        stop();
        // A zero or negative time shows 00:00:00 at once, with no timer.
        if (millis <= 0) {
            show(0);
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        long s = millis / 1000;
        // Whole days are split off, so hours stay below 24: 90061000 ms gives 1 day and 01:01:01.
        // Partial seconds are dropped, so 4999 ms shows 00:00:04.
        long d = s / 86400, h = s % 86400 / 3600, m = s % 3600 / 60, sec = s % 60;
        // Locale.CHINA is fixed, which keeps the digits ASCII whatever the device language.
        String hms = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", h, m, sec);
        setText(d > 0 ? d + "天 " + hms : hms);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the timer from updating a view that has left the screen.
        stop();
        super.onDetachedFromWindow();
    }
}
