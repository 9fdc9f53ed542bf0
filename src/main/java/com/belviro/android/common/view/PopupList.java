/*
 * Turns a long press on an anchor view into a popup row of text actions placed above the anchor
 * and centred horizontally on where the finger last went down. init must run first: it stores the
 * context, items and listener and installs the touch and long-click listeners that record mTouchX
 * and open the popup. The listener can veto showing through beforeShowPop, is told after the popup
 * appears through showPop, and gets the tapped index after the popup closes. An optional indicator
 * view is stacked under the row.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A row of actions (copy, forward, delete...) shown above a view when it is long-pressed; the
 * listener decides whether it may show and hears which action was tapped.
 */
public class PopupList {

    public interface OnPopupListClickListener {
        /**
         * contextPosition is passed as 0 by every call in this class.
         */
        void onPopupListClick(View contextView, int contextPosition, int position);

        boolean beforeShowPop();

        void showPop();
    }

    private Context mContext;
    private View mAnchorView;
    private List<String> mItems;
    private OnPopupListClickListener mListener;
    private PopupWindow mPopupWindow;
    private View mIndicatorView;
    /**
     * x of the last ACTION_DOWN in the anchor's own coordinates, used to centre the popup under
     * the finger.
     */
    private float mTouchX;

    public void init(Context context, View anchorView, List<String> items, OnPopupListClickListener listener) {
        mContext = context;
        mAnchorView = anchorView;
        mItems = items;
        mListener = listener;
        anchorView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) mTouchX = event.getX();
            // Returning false leaves the event unconsumed, so the view's normal long-press
            // detection still runs.
            return false;
        });
        anchorView.setOnLongClickListener(v -> {
            // When beforeShowPop returns false nothing is shown, yet the long click is still
            // consumed.
            if (mListener != null && !mListener.beforeShowPop()) return true;
            showPopupListWindow();
            return true;
        });
    }

    public void setIndicatorView(View indicatorView) {
        mIndicatorView = indicatorView;
    }

    /** A small downward triangle of the given size and colour. */
    public View getDefaultIndicatorView(final int width, final int height, final int color) {
        View view = new View(mContext) {
            private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(android.graphics.Canvas canvas) {
                paint.setColor(color);
                android.graphics.Path path = new android.graphics.Path();
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                // Top-left to top-right to bottom-middle, so the triangle points down toward the
                // anchor.
                path.lineTo(getWidth() / 2f, getHeight());
                path.close();
                canvas.drawPath(path, paint);
            }
        };
        // LinearLayout params because the view is meant to go into the popup's vertical column.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }

    private void showPopupListWindow() {
        // Does nothing if init was never called or there are no items.
        if (mContext == null || mItems == null || mItems.isEmpty()) return;
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF444444);
        bg.setCornerRadius(8 * mContext.getResources().getDisplayMetrics().density);
        row.setBackground(bg);
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(mItems.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                // The popup is dismissed before the listener runs, so the listener sees it closed.
                hidePopupListWindow();
                if (mListener != null) mListener.onPopupListClick(mAnchorView, 0, position);
            });
            row.addView(item);
        }
        // as wide as its entries (a column's default match_parent row would take only the indicator's width)
        column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mIndicatorView != null) {
            // The same indicator is reused on every show, and a view can have only one parent, so
            // it is detached from the previous popup's column first.
            if (mIndicatorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mIndicatorView.getParent()).removeView(mIndicatorView);
            }
            column.addView(mIndicatorView);
        }
        // Focusable popup; with the transparent background and outside touches enabled, a touch
        // outside dismisses it.
        mPopupWindow = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Measured unconstrained before showing because its size is needed to place it.
        column.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        // Example: anchor at screen x 100, touch at 200, popup 180 wide gives x = 100+200-90 =
        // 210; y puts the popup's bottom at the anchor's top.
        int x = location[0] + (int) mTouchX - column.getMeasuredWidth() / 2;
        int y = location[1] - column.getMeasuredHeight();
        // Clamped at 0 so the popup never starts past the left or top screen edge.
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        if (mListener != null) mListener.showPop();
    }

    /**
     * Does nothing if no popup was shown or it is already closed.
     */
    public void hidePopupListWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
