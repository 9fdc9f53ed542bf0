package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its cells, for use inside a scrolling parent.
 */
public class ExpandGridview extends GridView {

    public ExpandGridview(Context context) {
        super(context);
    }

    public ExpandGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
