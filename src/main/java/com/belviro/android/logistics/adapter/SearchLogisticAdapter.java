/*
 * Binds carrier search results to the rows of a list, showing only each result's shipper name.
 */
package com.belviro.android.logistics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.logistics.vo.SearchLogisticsVo;

import java.util.List;

public class SearchLogisticAdapter extends BaseQuickAdapter<SearchLogisticsVo.ResInfoBean, BaseViewHolder> {

    public SearchLogisticAdapter(List<SearchLogisticsVo.ResInfoBean> data){
        super(R.layout.search_logistics_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLogisticsVo.ResInfoBean item) {

        // The shipper name is the only field of the item written into the row layout.
        helper.setText(R.id.logistics_name,item.getShipperName());


    }
}
