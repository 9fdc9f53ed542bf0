/*
 * Lays out a fixed frame for a diary entry and places a layout chosen in XML inside it.
 * Construction inflates the base layout into this view. It then reads a layout resource from the
 * view's attributes and, if one is given, inflates it into the content container.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;

public class CircleDiaryView extends RelativeLayout{
    private View mBaseView,mChildView;
    private RelativeLayout mFrameLayout;

    public CircleDiaryView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CircleDiaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CircleDiaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mBaseView=View.inflate(context, R.layout.circle_diary_base_layout, this);
        mBaseView.setId(R.id.diary_vo_view);
        mFrameLayout=mBaseView.findViewById(R.id.diary_item_content);
        // Index 0 is the first attribute of the CircleDiaryView styleable; -1 means it was not
        // set, and then the container stays empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleDiaryView, defStyleAttr, 0);
        int res = ta.getResourceId(0, -1);
        if (res != -1) {
            View.inflate(context, res, mFrameLayout);
            // The layout just inflated is the container's last child, and it is given a fixed id.
            mChildView=mFrameLayout.getChildAt(mFrameLayout.getChildCount() - 1);
            mChildView.setId(R.id.diary_view_item);
        }
        ta.recycle();
    }
}
