/*
 * Builds a compound notice view: the fixed layout circle_notice_layout is inflated into this
 * RelativeLayout, and a layout resource given through the first attribute of the CircleNoticeView
 * styleable is inflated and added to its inner container. All of this happens once in initView,
 * which every constructor calls, so the optional child exists as soon as the view is built from
 * code or XML.
 */
package com.belviro.android.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;

public class CircleNoticeView extends RelativeLayout {

    private View mBaseView;
    private View mChildView;
    private RelativeLayout mFrameLayout;

    public CircleNoticeView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CircleNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CircleNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, 0);
    }

    public CircleNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // view itself and the id below is set on it when it has no id of its own.
        mBaseView = View.inflate(context, R.layout.circle_notice_layout, this);
        if (mBaseView.getId() == View.NO_ID) {
            mBaseView.setId(R.id.circle_notice_view);
        }
        //所有view都放在这里
        mFrameLayout = (RelativeLayout) mBaseView.findViewById(R.id.circle_notice_container);
        //获取自定义属性的值，假如没有传递进来，不处理
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleNoticeView, defStyle, 0);
        // Index 0 is the first attribute declared in the CircleNoticeView styleable, and -1 means
        // it was not given, so a view declared without it keeps its container empty.
        int circle_view = array.getResourceId(0, -1);
        if (circle_view != -1) {
            // The child is inflated with no parent, so the full-width, wrap-height params set
            // below replace any root params from that layout; its id is assigned only after it has
            // been added.
            mChildView = View.inflate(context, circle_view, null);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mChildView.setLayoutParams(layoutParams);
            mFrameLayout.addView(mChildView);
            mChildView.setId(R.id.notice_view);
        }
        array.recycle();
    }
}
