/*
 * Extends RecyclerView with one scroll listener that calls LoadMoreListener.onLoadMore when a
 * downward scroll shows the last adapter item. Two flags gate this: autoLoadMoreEnable, set by the
 * owner, and loadingMore, set here when a load starts. The owner ends each load with
 * notifyMoreFinish, which clears loadingMore and resets autoLoadMoreEnable from hasMore.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView that asks its LoadMoreListener for the next page when scrolled to the last item,
 * while auto load-more is enabled and no load is running. notifyMoreFinish ends a load.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    /**
     * False by default, so no page is asked for until setAutoLoadMoreEnable(true) is called.
     */
    private boolean autoLoadMoreEnable;
    /**
     * Keeps further scroll events from firing onLoadMore again while one load runs; only
     * notifyMoreFinish clears it.
     */
    private boolean loadingMore;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count (dy > 0); upward scrolls and layout passes with dy 0
                // never load.
                if (dy <= 0 || !autoLoadMoreEnable || loadingMore || loadMoreListener == null) {
                    return;
                }
                Adapter<?> adapter = getAdapter();
                if (adapter == null) {
                    return;
                }
                // Example: with 20 items the threshold is 19, so a load starts once position 19 is
                // visible.
                if (getLastVisiblePosition() >= adapter.getItemCount() - 1) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Other layout managers yield -1, which reaches the threshold only when the adapter has no
     * items.
     */
    private int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest of them is the last
            // visible item.
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        this.autoLoadMoreEnable = enable;
    }

    /** Ends the running load; hasMore says whether further pages may be asked for. */
    public void notifyMoreFinish(boolean hasMore) {
        loadingMore = false;
        // Passing false stops further loads until setAutoLoadMoreEnable(true) turns them on again.
        autoLoadMoreEnable = hasMore;
        if (getAdapter() != null) {
            // Rebinds every row, so the items added by the finished load appear.
            getAdapter().notifyDataSetChanged();
        }
    }
}
