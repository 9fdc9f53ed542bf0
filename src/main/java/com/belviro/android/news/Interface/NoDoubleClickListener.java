package com.belviro.android.news.Interface;

import android.view.View;

/**
 * Click listener that drops clicks coming within a minimum delay (ms, 1000 unless given) of the
 * last accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final int minClickDelayTime;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
        this(1000);
    }

    public NoDoubleClickListener(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
