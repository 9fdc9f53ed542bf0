/*
 * A RecyclerView whose width is capped at 207 dp. Each constructor converts that value to pixels
 * once, and onMeasure replaces the incoming width spec with AT_MOST of that value while leaving
 * the height spec unchanged.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.util.DiPUtils;

public class MyRecyclerView extends RecyclerView {
    //最大宽度
    private int width;

    public MyRecyclerView(Context context) {
        super(context);

        width = DiPUtils.Dp2Px(context,207); ;
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        width = DiPUtils.Dp2Px(context,207); ;
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        width = DiPUtils.Dp2Px(context,207); ;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's width constraint is discarded. If the parent offers only 150 dp, the spec
        // still allows up to 207 dp, and AT_MOST lets the content measure narrower than the cap.
        int width = View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.AT_MOST);
        super.onMeasure(width, heightSpec);
    }
}
