/*
 * Creates one item_commodity_layout row for each string in the list given to the constructor.
 * convert writes nothing into the row, so each row shows the layout's own content.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;

import java.util.List;

/**
 * Describe: 个人商圈展览适配器
 */
public class PersonalExhibitionAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public PersonalExhibitionAdapter(List<String> data) {
        super(R.layout.item_commodity_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
