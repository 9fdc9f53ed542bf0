/*
 * The static setListener is the entry point: it builds an instance, whose constructor registers a
 * global layout listener on the view's root, and then attaches the callback. Each layout pass
 * reads the window's visible frame and compares its height with the last recorded height.
 */
package com.belviro.android.news.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view, from the change of the view's visible
 * height (a drop of more than 200 px counts as the keyboard).
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * Last recorded visible height; 0 means not yet measured. It is updated only when a change of
     * more than 200 px is reported, so smaller changes are always measured against the older
     * value.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(View view) {
        rootView = view.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the starting height and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: recorded 1920, now 1100, so the drop is 820 > 200 and keyBoardShow(820)
                // fires; 1100 becomes the new recorded height.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: recorded 1100, now 1920, so the rise is 820 and keyBoardHide(820)
                // fires.
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Private, so the callback can only be set through setListener; the null checks cover layout
     * passes before it is set.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * The new instance is not returned; it stays reachable through the layout listener it
     * registered on the root view's tree.
     */
    public static void setListener(View view, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(view);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }
}
