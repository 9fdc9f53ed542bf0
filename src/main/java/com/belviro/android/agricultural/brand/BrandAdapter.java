/*
 * Binds each brand bean to a row: name, store, price, image, up to three endorser avatars, a vote
 * or sales line, the state of the vote and endorse buttons, and a rank badge. convert fills the
 * plain fields and registers the three button ids as child clicks, which BrandActivity's
 * child-click listener dispatches. setUI derives visibility and styling from the bean's flags.
 * BrandActivity changes beans and then calls notifyDataSetChanged, so button states are read from
 * each bean again on every bind.
 */
package com.belviro.android.agricultural.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<BrandVo.ResInfoBean.DataBean, BaseViewHolder> {

    /**
     * A null list starts the adapter with no rows.
     */
    public BrandAdapter(List<BrandVo.ResInfoBean.DataBean> datas) {
        super(R.layout.brand_listlayout, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandVo.ResInfoBean.DataBean item) {
        helper.setText(R.id.tv_title_brands, item.getName());
        helper.setText(R.id.tv_name_brands, item.getStoreName());
        // Two decimals after the fixed symbol, so a price of 12.5 shows as 12.50.
        helper.setText(R.id.tv_price_brands, "\uffe5" + String.format("%.2f", item.getSellPrice()));
        // These ids must match the cases in BrandActivity's child-click switch for taps to reach
        // it.
        helper.addOnClickListener(R.id.tv_endorsements);
        helper.addOnClickListener(R.id.tv_votes);
        helper.addOnClickListener(R.id.iv_buys);

        ImageView iv_image_brand = helper.getView(R.id.iv_image_brands);
        if (item.getImage() != null) ImageUtils.loadImg(mContext, iv_image_brand, item.getImage(), R.mipmap.info_background1, R.mipmap.info_background1);

        setUI(helper, item);
    }

    private void setUI(BaseViewHolder helper, BrandVo.ResInfoBean.DataBean item) {

        TextView tv_endorsement = helper.getView(R.id.tv_endorsements);
        TextView tv_vote = helper.getView(R.id.tv_votes);

        RelativeLayout rl_iv = helper.getView(R.id.rl_ivs);
        ImageView iv_one = helper.getView(R.id.iv_ones);
        ImageView iv_two = helper.getView(R.id.iv_twos);
        ImageView iv_three = helper.getView(R.id.iv_threes);
        ImageView iv_more = helper.getView(R.id.iv_mores);

        // The checks cascade, and each later one overrides the visibility set by the earlier ones:
        // one picture shows iv_one, two show the first two, three or more show all three, and more
        // than three also shows iv_more.
        if(item.getLikeHeadPic() != null && item.getLikeHeadPic().size() > 0){
            List<String> like = item.getLikeHeadPic();
            if(like.get(0)!=null){
                ImageUtils.circularImg(mContext, iv_one, like.get(0), R.mipmap.head_default, R.mipmap.head_default);
                iv_one.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
            }
            if(like.size()>1){
                ImageUtils.circularImg(mContext, iv_two, like.get(1), R.mipmap.head_default, R.mipmap.head_default);
                iv_one.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
            }
            if(like.size()>2){
                ImageUtils.circularImg(mContext, iv_three, like.get(2), R.mipmap.head_default, R.mipmap.head_default);
                iv_one.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.VISIBLE);
                iv_more.setVisibility(View.GONE);
            }
            if (like.size()>3){
                iv_more.setVisibility(View.VISIBLE);
            }
            rl_iv.setVisibility(View.VISIBLE);
        }else {
            rl_iv.setVisibility(View.GONE);
        }

        // hasVote 0 means the row has no voting: it shows the sales count and hides the vote
        // button; otherwise it shows the vote count and a button styled by voteState.
        if (item.getHasVote() == 0){
            helper.setText(R.id.tv_count_brands,item.getSellCount() + "人购买");
            tv_vote.setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_count_brands,"人气票数：" + item.getVoteCount() + "票");
            // voteState 0 gives an enabled green button; any other value gives a gray, disabled
            // one, so a row cannot be voted on twice from the list.
            if (item.getVoteState() == 0){
                tv_vote.setText("投票");
                tv_vote.setTextColor(mContext.getResources().getColor(R.color.c00d85c));
                tv_vote.setBackground(mContext.getResources().getDrawable(R.drawable.brand_green_bg));
                tv_vote.setEnabled(true);
            }else {
                tv_vote.setText("已投票");
                tv_vote.setTextColor(mContext.getResources().getColor(R.color.c888888));
                tv_vote.setBackground(mContext.getResources().getDrawable(R.drawable.brand_gray_bg));
                tv_vote.setEnabled(false);
            }
            tv_vote.setVisibility(View.VISIBLE);
        }
        // Same rule for endorsing: likeState 0 is enabled and green, any other value is gray and
        // disabled.
        if (item.getLikeState() == 0){
            tv_endorsement.setText("我要代言");
            tv_endorsement.setTextColor(mContext.getResources().getColor(R.color.c00d85c));
            tv_endorsement.setBackground(mContext.getResources().getDrawable(R.drawable.brand_green_bg));
            tv_endorsement.setEnabled(true);
        }else {
            tv_endorsement.setText("已代言");
            tv_endorsement.setTextColor(mContext.getResources().getColor(R.color.c888888));
            tv_endorsement.setBackground(mContext.getResources().getDrawable(R.drawable.brand_gray_bg));
            tv_endorsement.setEnabled(false);
        }
        // The layout position counts the header that BrandActivity adds, so the first data row is
        // position 1. Rows 1 to 3 get red badges, rows 4 and 5 gray ones, and all later rows hide
        // the badge.
        int position = helper.getLayoutPosition();
        switch (position){
            case 1:
                helper.setText(R.id.tv_numbers,"1");
                helper.setBackgroundRes(R.id.tv_numbers,R.mipmap.brand_red);
                helper.setVisible(R.id.tv_numbers, true);
                break;
            case 2:
                helper.setText(R.id.tv_numbers,"2");
                helper.setBackgroundRes(R.id.tv_numbers,R.mipmap.brand_red);
                helper.setVisible(R.id.tv_numbers, true);
                break;
            case 3:
                helper.setText(R.id.tv_numbers,"3");
                helper.setBackgroundRes(R.id.tv_numbers,R.mipmap.brand_red);
                helper.setVisible(R.id.tv_numbers, true);
                break;
            case 4:
                helper.setText(R.id.tv_numbers,"4");
                helper.setBackgroundRes(R.id.tv_numbers,R.mipmap.brand_gray);
                helper.setVisible(R.id.tv_numbers, true);
                break;
            case 5:
                helper.setText(R.id.tv_numbers,"5");
                helper.setBackgroundRes(R.id.tv_numbers,R.mipmap.brand_gray);
                helper.setVisible(R.id.tv_numbers, true);
                break;
            default:
                helper.setVisible(R.id.tv_numbers, false);
                break;
        }
    }
}
