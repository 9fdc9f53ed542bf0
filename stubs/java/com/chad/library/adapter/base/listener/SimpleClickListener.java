/*
 * Small working replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): SimpleClickListener.
 * A RecyclerView.OnItemTouchListener: a tap or long press on a data row of a BaseQuickAdapter is reported
 * as an item click, or as an item-child click when it lands on a view the row registered with
 * addOnClickListener / addOnLongClickListener. Positions count from the first data item.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null) {
            this.recyclerView = rv;
            this.baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
            mGestureDetector = new GestureDetector(rv.getContext(), new Gestures());
        }
        if (rv.getAdapter() instanceof BaseQuickAdapter) baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * This stub gives no press feedback: it never marks the touched row or child view as pressed,
     * while the library's listener shows the pressed state as long as the finger is down.
     */
    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null || baseQuickAdapter == null) return false;
            BaseViewHolder vh = (BaseViewHolder) recyclerView.getChildViewHolder(child);
            if (isHeaderOrFooter(vh)) return false;
            int position = vh.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View hit = hitChild(vh, vh.getChildClickViewIds(), e);
            if (hit != null) {
                onItemChildClick(baseQuickAdapter, hit, position);
            } else {
                onItemClick(baseQuickAdapter, child, position);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null || baseQuickAdapter == null) return;
            BaseViewHolder vh = (BaseViewHolder) recyclerView.getChildViewHolder(child);
            if (isHeaderOrFooter(vh)) return;
            int position = vh.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View hit = hitChild(vh, vh.getItemChildLongClickViewIds(), e);
            if (hit != null) {
                onItemChildLongClick(baseQuickAdapter, hit, position);
            } else {
                onItemLongClick(baseQuickAdapter, child, position);
            }
        }
    }

    private static View hitChild(BaseViewHolder vh, Set<Integer> ids, MotionEvent e) {
        int[] loc = new int[2];
        Rect rect = new Rect();
        for (Integer id : ids) {
            View view = vh.itemView.findViewById(id);
            if (view == null || !view.isShown()) continue;
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) e.getRawX(), (int) e.getRawY())) return view;
            view.getLocationOnScreen(loc);
            if (e.getRawX() >= loc[0] && e.getRawX() < loc[0] + view.getWidth()
                    && e.getRawY() >= loc[1] && e.getRawY() < loc[1] + view.getHeight()) return view;
        }
        return null;
    }

    private boolean isHeaderOrFooter(BaseViewHolder vh) {
        int type = vh.getItemViewType();
        return type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
