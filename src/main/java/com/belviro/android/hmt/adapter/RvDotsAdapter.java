/*
 * Renders a row of indicator dots, one per RvDotVo, giving the selected item's dot one background
 * drawable and the rest another. setSelect rewrites every item's selected flag, so at most one dot
 * is selected, then redraws the whole list. setPointDrawable swaps the two drawables that convert
 * reads on the next bind.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.RvDotVo;

public class RvDotsAdapter extends BaseQuickAdapter<RvDotVo, BaseViewHolder> {

    private Drawable mSelectedDrawable;
    private Drawable mUnselectDrawable;
    public RvDotsAdapter(Context context) {
        super(R.layout.item_rv_dot_layout, null);
        mSelectedDrawable = context.getResources().getDrawable(R.drawable.shape_blue_rect_4);
        mUnselectDrawable = context.getResources().getDrawable(R.drawable.shape_gray_rect_4);
    }

    /**
     * Needs at least two drawables: index 0 for the selected dot and index 1 for the rest. Fewer
     * arguments throw ArrayIndexOutOfBoundsException, and the change appears only when rows are
     * rebound.
     */
    public void setPointDrawable(Drawable... drawable){
        mSelectedDrawable = drawable[0];
        mUnselectDrawable = drawable[1];
    }

    /**
     * With five dots and pos 2, only item 2 ends up selected. A pos outside 0..size-1 leaves every
     * dot unselected.
     */
    public void setSelect(int pos){
        for (int i = 0; i < getData().size(); i++) {
            RvDotVo rvDotVo = getData().get(i);
            rvDotVo.setSelected(i == pos);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RvDotVo item) {
        ImageView dot = helper.getView(R.id.iv_dot);
        dot.setBackground(item.isSelected() ? mSelectedDrawable : mUnselectDrawable);
    }
}
