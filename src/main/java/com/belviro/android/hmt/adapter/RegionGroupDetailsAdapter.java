/*
 * Shows area groups as rows with a round avatar and a name. Relative avatar paths are turned into
 * full URLs, and the name falls back to the area name.
 */
package com.belviro.android.hmt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.AreaGroupCrowd;

public class RegionGroupDetailsAdapter extends BaseQuickAdapter<AreaGroupCrowd, BaseViewHolder> {
    public RegionGroupDetailsAdapter() {
        super(R.layout.item_region_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaGroupCrowd item) {
        ImageView imageView = helper.getView(R.id.item_iv_pic);
        String headPic = item.getHeadPic();
        // Paths that UrlTools does not accept as network URLs are prefixed with LOGIN_HOST.
        if(!UrlTools.isNetUrl(headPic)) {
            headPic = MyApplication.LOGIN_HOST + headPic;
        }
        ImageLoadUtil.INSTANCE.loadCircle(mContext, headPic, imageView, R.mipmap.head_default);

        // Uses the group nickname when it is not null, otherwise the area name.
        helper.setText(R.id.item_tv_name,item.getGroupNickName()!=null?item.getGroupNickName():item.getAeraname());
    }
}
