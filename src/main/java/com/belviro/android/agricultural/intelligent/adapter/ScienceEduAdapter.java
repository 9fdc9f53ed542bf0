/*
 * Binds each InfoItemObj1 to one row layout, showing its title and using the first URL in its
 * source list as the thumbnail.
 */
package com.belviro.android.agricultural.intelligent.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.news.entity.InfoItemObj1;

import java.util.List;

public class ScienceEduAdapter extends BaseQuickAdapter<InfoItemObj1, BaseViewHolder> {

    public ScienceEduAdapter(List<InfoItemObj1> data) {
        super(R.layout.item_intelli_science_edu_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItemObj1 item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_film = helper.getView(R.id.iv_video_img);
        String imgUrl;
        // An empty source list gives loadImg a null URL. info_background1 is passed as both the
        // placeholder and the error image.
        if(item.getListSrc().isEmpty()) {
            imgUrl = null;
        } else {
            imgUrl = item.getListSrc().get(0);
        }
        ImageUtils.loadImg(mContext,iv_film, imgUrl, R.mipmap.info_background1, R.mipmap.info_background1);
    }
}
