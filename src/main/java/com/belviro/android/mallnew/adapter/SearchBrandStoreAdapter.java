/*
 * Binds a store search result row from HungYunAdapterVo: the name, the address and a distance text
 * that the item already formats. A collected marker is shown only when the item says it has been
 * collected. The adapter starts with no data.
 */
package com.belviro.android.mallnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.HungYunAdapterVo;

public class SearchBrandStoreAdapter extends BaseQuickAdapter<HungYunAdapterVo, BaseViewHolder>{

    public SearchBrandStoreAdapter() {
        super(R.layout.item_mall_search_brand_store_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HungYunAdapterVo item) {

        helper.setText(R.id.tv_stroe_name,item.getName())
                .setText(R.id.tv_store_address, item.getAddress())
                .setText(R.id.tv_distance, item.getDistanceDesc());
        helper.setVisible(R.id.tv_collected, item.isHasCollect());
    }
}
