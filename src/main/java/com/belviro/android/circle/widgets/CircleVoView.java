/*
 * Builds a compound view in the same way as the notice view but with circle_vo_layout. initView
 * inflates the base layout into this view, always gives it the id circle_vo_view, and adds an
 * optional child layout, named by the first CircleVoView styleable attribute, to
 * circle_vo_container.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;

public class CircleVoView extends RelativeLayout {

    private View mBaseView;
    private View mChildView;
    private RelativeLayout mFrameLayout;

    public CircleVoView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CircleVoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CircleVoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        mBaseView = View.inflate(context, R.layout.circle_vo_layout, this);
        // This replaces any id given in XML, so a lookup by that XML id will not find this view.
        mBaseView.setId(R.id.circle_vo_view);
        //所有view都放在这里
        mFrameLayout = (RelativeLayout) mBaseView.findViewById(R.id.circle_vo_container);
        //获取自定义属性的值，假如没有传递进来，不处理
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleVoView, defStyle, 0);
        // Returns -1 when the attribute is missing; in that case no child is added and mChildView
        // stays null.
        int circle_view_vo = typedArray.getResourceId(0, -1);
        if (circle_view_vo != -1) {
            mChildView = View.inflate(context, circle_view_vo, null);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mChildView.setLayoutParams(layoutParams);
            mFrameLayout.addView(mChildView);
            mChildView.setId(R.id.vo_circle_view);
        }
        typedArray.recycle();
    }
}
