/*
 * Shows each string as the text of one item_multi_phoe_layout row and registers that text view as
 * a child click target, so the host's item-child click listener receives taps on it.
 */
package com.belviro.android.hmt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

public class MultiPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MultiPhoneAdapter() {
        super(R.layout.item_multi_phoe_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content,item)
                .addOnClickListener(R.id.tv_content);
    }
}
