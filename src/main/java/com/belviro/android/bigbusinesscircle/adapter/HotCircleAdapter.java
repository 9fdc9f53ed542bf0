/*
 * Binds circle rows that show a rounded cover image, the circle name and an update-count badge. A
 * full bind goes through convert. A partial refresh that carries a BCNewCircle payload redraws the
 * same fields from that payload instead of the list item. Both paths end in notifyItem, so they
 * always draw the row the same way.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class HotCircleAdapter extends BaseQuickAdapter<BCNewCircle,BaseViewHolder>{

    public HotCircleAdapter() {
        super(R.layout.item_hot_circle_layout,null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the first payload must be a
        // BCNewCircle, or the cast throws.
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

        // The badge is hidden whenever the compat count is zero or below, though its text is still
        // set.
        helper.setText(R.id.tv_circle_name,bcNewCircle.getName())
                .setVisible(R.id.tv_update_numbers,bcNewCircle.getUpdateCountCompat() > 0)
                .setText(R.id.tv_update_numbers,bcNewCircle.getUpdateCountCompatStr());
    }
}
