/*
 * Shows only an icon for each setting in a top strip. MycenterSetImageUtils picks the icon from
 * the item's types. This adapter binds no name, flag or click handling.
 */
package com.belviro.android.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;

import java.util.List;

public class OperationTopAdapter extends BaseQuickAdapter<UserHomeSetting, BaseViewHolder> {

    public OperationTopAdapter(List<UserHomeSetting> data) {
        super(R.layout.operation_top_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeSetting item) {
        ImageView imageView = helper.getView(R.id.operation_top_iv);
        MycenterSetImageUtils.setImageView(imageView,item.getItemTypes());
    }
}
