/*
 * Small working replacement for XListView (com.markmao.pulltorefresh, a local module not served here):
 * the pull-down header shared by XListView and XScrollView. Built in code: a text and a progress bar in a
 * row whose visible height follows the pull.
 */
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The library's header shows a rotating arrow beside the hint. This stub has no arrow, only the
 * hint text and a progress bar that is shown while refreshing.
 */
public class XHeaderView extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    private final TextView mHintTextView;
    private final TextView mTimeTextView;
    private final ProgressBar mProgressBar;
    private final int mContentHeight;
    private int mState = STATE_NORMAL;

    public XHeaderView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContentHeight = (int) (60 * density);
        setOrientation(VERTICAL);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.INVISIBLE);
        mContainer.addView(mProgressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.GRAY);
        mHintTextView.setText("下拉刷新");
        texts.addView(mHintTextView);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.GRAY);
        mTimeTextView.setTextSize(12);
        mTimeTextView.setVisibility(View.GONE);
        texts.addView(mTimeTextView);
        mContainer.addView(texts);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    public void setState(int state) {
        if (state == mState) return;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                mHintTextView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            default:
                mHintTextView.setText("下拉刷新");
                break;
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
        mTimeTextView.setVisibility(time == null ? View.GONE : View.VISIBLE);
    }
}
