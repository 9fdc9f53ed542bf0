/*
 * LinearLayout that caps its measured width at a maximum read from XML, 400 pixels by default. The
 * cap is applied by shrinking the incoming width spec before normal LinearLayout measurement runs.
 */
package com.belviro.android.tradecircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.com.belviro.R;

public class MaxLengthLayout extends LinearLayout {

    private float mMaxWidth;

    public MaxLengthLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MaxLengthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxLengthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mineitem);
        // Reads the dimension at index 1 of the mineitem styleable; with no attrs or no value it
        // is 400 px. A value of -1 turns the cap off.
        mMaxWidth = a.getDimension(1, 400);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxWidth == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int availableWidth = widthSize;//控件的大小
            // Each mode clamps to the smaller of the given size and mMaxWidth. For example,
            // EXACTLY 1080 with a 400 cap becomes EXACTLY 400, while AT_MOST 300 stays 300.
            if(widthMode == MeasureSpec.EXACTLY){
                // 具体的值 和 match_parent
                availableWidth = (int) (widthSize <= mMaxWidth ? widthSize : mMaxWidth);
            }
            // 不限制，但是最大值不能超过指定的mMaxWidth
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                availableWidth = (int) (widthSize <= mMaxWidth ? widthSize : mMaxWidth);
            }
            // 不精确，widthSize 为上限
            if (widthMode == MeasureSpec.AT_MOST) {
                availableWidth = (int) (widthSize <= mMaxWidth ? widthSize : mMaxWidth);
            }
            // The original mode is kept; only the size changes.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth,  widthMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
