/*
 * Binds the user's joined circles with a rounded cover, name, update badge and post count. A full
 * bind runs through convert. A partial refresh whose first payload is a BCNewCircle redraws all of
 * these fields from that payload. Both paths go through notifyItem.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class MyJoinedCircleAdapter extends BaseQuickAdapter<BCNewCircle,BaseViewHolder>{

    public MyJoinedCircleAdapter() {
        super(R.layout.item_joined_circle_layout,null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder,position);
        } else{
            BCNewCircle bcCircleVo= (BCNewCircle) payloads.get(0);
            notifyItem(holder, bcCircleVo);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BCNewCircle bcNewCircle) {

        notifyItem(helper,bcNewCircle);

    }

    private void notifyItem(BaseViewHolder helper, BCNewCircle bcNewCircle){

        ImageView mCircleCover= (ImageView) helper.getView(R.id.iv_circle_cover);
        GlideImageUtils.loadRoundImage(mContext,bcNewCircle.getHeadpic(),6,mCircleCover);

        // The badge shows only when the compat count is above zero. The post count reads as the
        // number followed by 篇帖子; for example, 12 gives 12篇帖子.
        helper.setVisible(R.id.tv_update_numbers,bcNewCircle.getUpdateCountCompat() > 0)
                .setText(R.id.tv_update_numbers,bcNewCircle.getUpdateCountCompatStr())
                .setText(R.id.tv_circle_name,bcNewCircle.getName())
                .setText(R.id.tv_circle_posts_number,bcNewCircle.getSubjectCountCompat() +"篇帖子");
    }
}
