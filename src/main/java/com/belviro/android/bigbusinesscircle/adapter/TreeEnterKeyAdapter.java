/*
 * Shows entered keywords as rows with their mark name. It registers tvDeleteTable as a child
 * click, so the adapter's item-child click listener receives taps on it together with the row
 * position.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;

/**
 * Describe:进入关键字适配器
 */
public class TreeEnterKeyAdapter extends BaseQuickAdapter<CircleMarkerVo,BaseViewHolder> {


    public TreeEnterKeyAdapter() {
        super(R.layout.item_circle_tree_element_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMarkerVo markerVo) {
        helper.setText(R.id.tv_key,markerVo.getMarkName())
                .addOnClickListener(R.id.tvDeleteTable);
    }
}
