/*
 * Renders reason strings with BaseQuickAdapter, one item_reason_layout row per string, with the
 * text shown in item_reason_title.
 */
package com.belviro.android.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

public class ReasonPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReasonPopAdapter() {
        // No data is passed here; the layout id is all the base class gets for building rows.
        super(R.layout.item_reason_layout, null);


    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_reason_title, item);

    }


}
