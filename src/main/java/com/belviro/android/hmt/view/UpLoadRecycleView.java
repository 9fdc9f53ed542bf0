/*
 * Fires a one-shot load request when a list driven by a LinearLayoutManager is scrolled so that
 * its first item is visible. After that it stays locked until canLoad(true) reopens it. The scroll
 * callback and canLoad share loadstate: START allows the next request and LOADING blocks it. Lists
 * with any other layout manager never fire.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UpLoadRecycleView extends RecyclerView {

    private static final int START = 0;
    private static final int LOADING = 1;
    private OnUpLoadListener listener;

    private int loadstate = START;

    public UpLoadRecycleView(Context context) {
        super(context);
        init();
    }

    public UpLoadRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpLoadRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int firstItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

                // The state switches to LOADING only when a listener took the call, so without a
                // listener the next scroll to the top still finds START.
                if (firstItem == 0 && loadstate == START) {
                    if (listener != null) {
                        listener.onLoad();
                        loadstate = LOADING;
                    }
                }
            }
        });

    }

    /**
     * 是否可以加载
     *
     * @param isEnable
     */
    public void canLoad(boolean isEnable) {
        //可以加载
        if (isEnable) {
            // Callers reopen loading here once their load finishes; passing false blocks further
            // requests without calling the listener.
            loadstate = START;

        } else {
            loadstate = LOADING;
        }
    }

    public void setUpLoadListener(OnUpLoadListener listener) {
        this.listener = listener;
    }

    public interface OnUpLoadListener {
        void onLoad();

    }
}
