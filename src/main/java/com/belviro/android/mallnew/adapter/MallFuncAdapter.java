/*
 * Binds a function entry row from a MallFuncVo: its name, its description and a local image
 * resource, all set in one chained call on the holder.
 */
package com.belviro.android.mallnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.mallnew.vo.MallFuncVo;

public class MallFuncAdapter extends BaseQuickAdapter<MallFuncVo, BaseViewHolder>{

    public MallFuncAdapter() {
        super(R.layout.item_mall_func_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallFuncVo item) {

        helper.setText(R.id.tv_func_name, item.getName()).setText(R.id.tv_func_desc, item.getDesc()).setImageResource(R.id.iv_func_img, item.getImgRes());
    }
}
