/*
 * Wraps a layout chosen in XML in a fixed group frame. Construction inflates the group base layout
 * into this view, reads a layout resource from the attributes, and inflates it into the circle
 * container when one is given. Every constructor, including the one taking a default style
 * resource, ends in the same setup.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;

public class CircleGroupView extends RelativeLayout{

    private View mBaseView,mChildView;
    private RelativeLayout mFrameLayout;

    public CircleGroupView(Context context) {
        super(context);
        initView(context, null, 0);
    }


    public CircleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CircleGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, 0);
    }

    public CircleGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mBaseView=View.inflate(context, R.layout.circlegrouplayout, this);
        mBaseView.setId(R.id.circle_group_view);
        mFrameLayout=mBaseView.findViewById(R.id.circle_container);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleGroupView, defStyleAttr, 0);
        // The first attribute of the CircleGroupView styleable is read as a layout id; if it is
        // absent (-1), no child is added.
        int res = ta.getResourceId(0, -1);
        if (res != -1) {
            View.inflate(context, res, mFrameLayout);
            // The newest child of the container is the layout just inflated, and it is given a
            // fixed id.
            mChildView=mFrameLayout.getChildAt(mFrameLayout.getChildCount() - 1);
            mChildView.setId(R.id.circle_view);
        }
        ta.recycle();
    }
}
