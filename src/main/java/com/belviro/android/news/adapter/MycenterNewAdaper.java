/*
 * Binds personal-center menu entries to one layout: the name, an icon chosen by item type through
 * MycenterSetImageUtils, transparent backgrounds, and an optional badge for two item types
 * controlled by flags set from outside.
 */
package com.belviro.android.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;

import java.util.List;

public class MycenterNewAdaper extends BaseQuickAdapter<UserHomeSetting, BaseViewHolder> {


    public MycenterNewAdaper(List<UserHomeSetting> data) {
        super(R.layout.operation_content_item,data);
    }
    private boolean isShow;
    private boolean lookHouseShop;
    /**
     * Does not refresh any rows; the new value shows only when rows are next bound.
     */
    public void setShow(boolean tips) {
        isShow = tips;
    }

    /**
     * Rebinds every row, so the badge updates at once.
     */
    public void setLookHouseShop(boolean tips) {
        lookHouseShop = tips;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeSetting userHomeSetting) {
        helper.setText(R.id.operatio_tv_name,userHomeSetting.getName());
        MycenterSetImageUtils.setImageView(helper.getView(R.id.operatio_iv_icon),userHomeSetting.getItemTypes());
        helper.setBackgroundColor(R.id.operatio_root,mContext.getResources().getColor(R.color.transparent));
        helper.setBackgroundColor(R.id.rl_parent, mContext.getResources().getColor(R.color.transparent));
        ImageView ivPic = helper.getView(R.id.operatio_iv_new);
        // Type 9 shows the new-settings badge while isShow is false, type 27 shows the red badge
        // while lookHouseShop is true, and every other type hides the badge.
        if (userHomeSetting.getItemTypes() == 9) {
            ivPic.setImageResource(R.mipmap.icon_settings_new);
            ivPic.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else if (userHomeSetting.getItemTypes() == 27) {
            ivPic.setImageResource(R.mipmap.ic_look_house_shop_red);
            ivPic.setVisibility(lookHouseShop ? View.VISIBLE : View.GONE);
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }
}
