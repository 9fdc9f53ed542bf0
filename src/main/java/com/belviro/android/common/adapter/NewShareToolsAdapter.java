/*
 * Renders share options, one row per NewShareToolsVo, each showing the item's icon and name. The
 * list passed to the constructor becomes the adapter's data.
 */
package com.belviro.android.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.entity.NewShareToolsVo;

import java.util.List;

public class NewShareToolsAdapter extends BaseQuickAdapter<NewShareToolsVo,BaseViewHolder> {

    public NewShareToolsAdapter(List<NewShareToolsVo> data) {
        super(R.layout.item_newshare_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewShareToolsVo item) {
        ImageView icon=helper.getView(R.id.iv_item_icon);
        // getShareIcon must be a drawable resource id, because it is passed straight to
        // setImageResource.
        icon.setImageResource(item.getShareIcon());
        helper.setText(R.id.tv_item_name, item.getShareName());
    }
}
