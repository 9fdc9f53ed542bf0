/*
 * Makes the store row scroll without end on top of BaseQuickAdapter. It claims Integer.MAX_VALUE
 * items and folds each position back onto the loaded stores before the base class picks the view
 * type or binds, so convert receives a real store. Each row shows a store name and a rounded
 * image.
 */
package com.belviro.android.mallnew.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.mallnew.vo.BrandStoreVo;

public class MallStoresAdapter extends BaseQuickAdapter<BrandStoreVo, BaseViewHolder>{

    public MallStoresAdapter() {
        super(R.layout.item_mall_store_layout);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data take the type of the store they wrap onto, not the load-more type.
        return super.getItemViewType(mData.size() > 0 ? position % mData.size() : position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        int position = positions;
        // With 5 stores, position 12 binds store 2; with no stores the position passes through
        // unchanged, so no modulo by zero happens.
        if (position >=0 && mData.size() > 0) {
            position %= mData.size();
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandStoreVo item) {
        helper.setText(R.id.tv_store_name, item.getStoreName());
        ImageView ivStore = helper.getView(R.id.iv_store_img);
        ImageUtils.loadRoundImg(mContext, ivStore, item.getStoreImage(), R.drawable.img_agri_loading_round, R.drawable.img_agri_loading_round);
    }
}
