/*
 * Multi-type list mixing section titles, news-style entries, product entries and an empty
 * placeholder, each mapped to its own layout by type code. convert casts each item to the class
 * that matches its type code, so an item's getItemType must agree with its concrete class. Title
 * rows register tv_check_more with the base adapter's child-click callback. Product rows show a
 * split price and a struck-through market price, which is visible only when it is higher than the
 * price.
 */
package com.belviro.android.hmt.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.news.entity.InfoNewDtosBean;
import com.belviro.android.news.entity.ProductForYun;
import com.belviro.android.news.entity.SelfCardTitleVo;

public class SelfCardInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Type codes registered with addItemType and matched in convert. EMPTY has a layout but no
     * binding case.
     */
    public static final int TITLE = 0, CHCI_DETAIL = 1, SHOP_DETAIL = 2, EMPTY = 3;

    public SelfCardInfoAdapter() {
        super(null);
        addItemType(TITLE, R.layout.item_selfcard_chci_detail_title);
        addItemType(CHCI_DETAIL, R.layout.item_selfcard_chci_detail);
        addItemType(SHOP_DETAIL, R.layout.item_selfcard_chci_shop_detail);
        addItemType(EMPTY, R.layout.item_selfcard_emtpy);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()){
            case TITLE:
                // A TITLE item that is not a SelfCardTitleVo throws ClassCastException here; the
                // same applies to the other cases.
                SelfCardTitleVo cardTitleVo = (SelfCardTitleVo) item;
                helper.setText(R.id.title, cardTitleVo.getTitle());
                helper.addOnClickListener(R.id.tv_check_more);
                break;
            case CHCI_DETAIL:
                InfoNewDtosBean chciDetail = (InfoNewDtosBean) item;
                helper.setText(R.id.title, chciDetail.getTitle());
                ImageView ivCover = helper.getView(R.id.iv_cover);
                GlideImageUtils.loadImage(mContext, chciDetail.getPicSrc(), ivCover);
                break;
            case SHOP_DETAIL:
                ProductForYun productForYun = (ProductForYun) item;
                // The price is shown as "￥" plus the whole part and "." plus the decimal part, so
                // 12 and 50 display as "￥12" and ".50". The original price is visible only when
                // getPrice is below getMarketPrice.
                helper.setText(R.id.title, productForYun.getTitle())
                        .setText(R.id.tv_price_whole, "￥" + productForYun.getPriceZheng())
                        .setText(R.id.tv_price_dot, "." + productForYun.getPriceXiao())
                        .setText(R.id.tv_price_orgin, "￥" + productForYun.getMarketPrice())
                        .setVisible(R.id.tv_price_orgin, productForYun.getPrice() < productForYun.getMarketPrice())
                        ;


                TextView tvPriceOrgin = helper.getView(R.id.tv_price_orgin);
                // OR-ing the flag keeps the view's existing paint flags and adds strike-through;
                // invalidate redraws the text with the new flag.
                tvPriceOrgin.setPaintFlags(tvPriceOrgin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceOrgin.invalidate();

                ImageView ivShopCover = helper.getView(R.id.iv_cover);
                GlideImageUtils.loadImage(mContext, productForYun.getImage(), ivShopCover);
                break;
        }
    }
}
