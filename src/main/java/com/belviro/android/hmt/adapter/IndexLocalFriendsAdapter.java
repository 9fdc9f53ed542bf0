package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.hmt.entity.SelfCard;

/**
 * Shows SelfCard items as fixed-width cards with name, position, company and card image, using
 * BaseQuickAdapter's layout-based binding. The constructor passes no data, so items are supplied
 * later.
 */
public class IndexLocalFriendsAdapter extends BaseQuickAdapter<SelfCard, BaseViewHolder> {

    int mItemWidth;

    public IndexLocalFriendsAdapter(Context context) {
        super(R.layout.item_area_local_friend_layout, null);
        // Screen width minus 160 px is split into three, and the remainder is added. For example,
        // a width of 1080 gives 920/3 = 306 plus 920%3 = 2, so each card is 308.
        mItemWidth = (ScreenUtils.getScreenWidth(context) - 10 * 16) / 3+( ScreenUtils.getScreenWidth(context) - 10 * 16)%3;
    }


    @Override
    protected void convert(BaseViewHolder helper, SelfCard item) {
        //设置 宽度
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = mItemWidth;
        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_friend_name, item.getRealName())
                .setText(R.id.tv_friend_position, item.getCompanyPosition())
                .setText(R.id.tv_friend_company, item.getCompany());
        ImageView cover = helper.getView(R.id.iv_card_img);
        // Empty placeholder cards show a transparent image instead of loading one. Other cards
        // load the card picture, with info_background2 as both placeholder and error image.
        if(item.isEmpty()){
            cover.setImageResource(R.color.transparent);
        }else {
            ImageUtils.loadImg(mContext, cover, item.getCardPicUrl(), R.mipmap.info_background2, R.mipmap.info_background2);
        }
    }
}
