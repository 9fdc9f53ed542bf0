/*
 * Caps a RecyclerView's height: each constructor turns the 114 default in height through
 * DiPUtils.Dp2Px, and onMeasure hands the parent measurement an AT_MOST spec of that value, so the
 * list grows with its content up to the cap.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.util.DiPUtils;

public class MaxHeighRecyclerView extends RecyclerView{

    private int height=114;
    public MaxHeighRecyclerView(Context context) {
        super(context);
        this.height= DiPUtils.Dp2Px(context,height);
    }

    public MaxHeighRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.height= DiPUtils.Dp2Px(context,height);
    }

    public MaxHeighRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.height= DiPUtils.Dp2Px(context,height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming heightSpec is ignored entirely, so even an EXACTLY or larger parent spec is
        // replaced by this cap.
        int heightMaxSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightMaxSpec);
    }
}
