/*
 * Shows each string of the given list as one row of item_mipca_layout, writing it into the
 * itemName text view through BaseQuickAdapter's convert callback.
 */
package com.belviro.android.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

import java.util.List;

public class MipcDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MipcDialogAdapter(List<String> data) {
        super(R.layout.item_mipca_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.itemName, item);
    }
}
