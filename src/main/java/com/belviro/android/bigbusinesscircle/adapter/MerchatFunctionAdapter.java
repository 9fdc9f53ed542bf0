/*
 * Lists popup menu entries by name from the list given at construction. A divider line shows for
 * every entry except the one at layout position 0.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;

import java.util.List;

public class MerchatFunctionAdapter extends BaseQuickAdapter<MerchatFunctionVo,BaseViewHolder> {


    public MerchatFunctionAdapter(List<MerchatFunctionVo> data) {
        super(R.layout.item_merchant_pop,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchatFunctionVo item) {
        helper.setText(R.id.item_tv_pop,item.getName());
        helper.setVisible(R.id.item_line_pop,helper.getLayoutPosition() !=0);
    }
}
