/*
 * Drives a grid that mixes group header rows with setting tiles. Each item's getItemType picks the
 * layout registered in the constructor. The span lookup turns the item's own span size into the
 * number of grid columns it covers. isEditState switches each tile between an edit look (light
 * background, visible add/delete flag) and a normal look (white background, hidden flag). Only
 * convert reads the flag, so the caller has to refresh the adapter after changing it.
 */
package com.belviro.android.news.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.news.entity.OperationGroup;
import com.belviro.android.news.entity.OperationVo;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;

import java.util.List;

public class OperationContentAdapter extends MyBaseMultiItemQuickAdapter<OperationVo, BaseViewHolder> {
    public static final int GROUP = 1;
    public static final int CHILD = 2;

    /**
     * Only convert reads this flag. Changing it repaints nothing until the rows are bound again.
     */
    private boolean isEditState;

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public OperationContentAdapter(List<OperationVo> data) {
        super(data);

        addItemType(GROUP, R.layout.operation_content_item_group);
        addItemType(CHILD, R.layout.operation_content_item);
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // 跨spanCount()个，表示占满一行；
                // 跨1个，表示占总的列数的后者分之一；

                return 4 / getData().get(position).getSpanSize();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationVo item) {
        int itemType = item.getItemType();
        switch (itemType){
            case GROUP:
                // The cast assumes that every item reporting GROUP is an OperationGroup, and in
                // the CHILD case that it is a UserHomeSetting.
                OperationGroup operationGroup = (OperationGroup)item;
                helper.setText(R.id.operation_group_name,operationGroup.getGroupName());
                break;
            case CHILD:
                UserHomeSetting userHomeSetting = (UserHomeSetting)item;
                helper.setText(R.id.operatio_tv_name,userHomeSetting.getName());
                ImageView icon = helper.getView(R.id.operatio_iv_icon);
                MycenterSetImageUtils.setImageView(icon,userHomeSetting.getItemTypes());
                // An item that is already added shows the delete flag. Any other item shows the
                // add flag.
                if (userHomeSetting.isAdd()){
                    helper.setImageResource(R.id.operatio_iv_flag,R.mipmap.operation_delete);
                }else {
                    helper.setImageResource(R.id.operatio_iv_flag,R.mipmap.operation_add);
                }
                // Background and flag visibility are set in both states because view holders are
                // recycled between tiles.
                if (isEditState){
                    helper.setBackgroundColor(R.id.operatio_root,mContext.getResources().getColor(R.color.f8f8f8));
                    helper.setVisible(R.id.operatio_iv_flag,true);
                }else {
                    helper.setBackgroundColor(R.id.operatio_root,mContext.getResources().getColor(com.mingle.headsUp.R.color.white));
                    helper.setVisible(R.id.operatio_iv_flag,false);
                }
                break;
        }
    }
}
