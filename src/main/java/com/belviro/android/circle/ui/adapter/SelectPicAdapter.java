/*
 * Shows built-in picture resources with a tick on at most one of them, the one whose adapter
 * position equals the stored index.
 */
package com.belviro.android.circle.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

import java.util.List;

/** The built-in cover pictures; the selected one shows a tick. */
public class SelectPicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * The value -1 means nothing is selected, since no adapter position equals it.
     */
    private int selectedPostion = -1;

    public SelectPicAdapter(List<Integer> data) {
        super(R.layout.item_select_pic, data);
    }

    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
        // Every row is rebound, so the tick on the previously selected row is hidden as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_select_pic, item);
        helper.setVisible(R.id.iv_select_flag, helper.getAdapterPosition() == selectedPostion);
    }
}
