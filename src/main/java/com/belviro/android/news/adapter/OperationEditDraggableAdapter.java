/*
 * Shows setting tiles in a draggable list that always has the edit look. It uses the same tile
 * layout, name, icon and add/delete flag logic as the child tiles in OperationContentAdapter.
 * Here, though, the background and the visible flag are fixed and do not depend on any state.
 */
package com.belviro.android.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;

import java.util.List;

public class OperationEditDraggableAdapter extends BaseItemDraggableAdapter<UserHomeSetting, BaseViewHolder> {
    public OperationEditDraggableAdapter(List<UserHomeSetting> data) {
        super(R.layout.operation_content_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeSetting userHomeSetting) {
        helper.setText(R.id.operatio_tv_name,userHomeSetting.getName());
        ImageView icon = helper.getView(R.id.operatio_iv_icon);
        MycenterSetImageUtils.setImageView(icon,userHomeSetting.getItemTypes());
        // isAdd selects the delete flag, meaning the tile can be removed. Otherwise the add flag
        // is shown.
        if (userHomeSetting.isAdd()){
            helper.setImageResource(R.id.operatio_iv_flag,R.mipmap.operation_delete);
        }else {
            helper.setImageResource(R.id.operatio_iv_flag,R.mipmap.operation_add);
        }
        // Set on every bind, so tiles always look as they do in edit mode.
        helper.setBackgroundColor(R.id.operatio_root,mContext.getResources().getColor(R.color.f8f8f8));
        helper.setVisible(R.id.operatio_iv_flag,true);
    }
}
