/*
 * Renders ShopCouponVo entries as coupon rows with an amount, a use-condition line and an action
 * label that depends on the coupon's user id. The label's taps are not handled here:
 * addOnClickListener registers the view id, so BaseQuickAdapter forwards its clicks to the
 * child-click listener that the owning screen sets.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ShopCouponVo;

import java.util.List;

public class ShopCouponAdapter extends BaseQuickAdapter<ShopCouponVo, BaseViewHolder> {

    private Drawable shopAlreadyLed;
    private Drawable shopCollals;

    public ShopCouponAdapter(List<ShopCouponVo> data, Context context) {
        super(R.layout.item_coupon_layout, data);
        shopAlreadyLed = context.getResources().getDrawable(R.drawable.shop_already_led);
        shopCollals = context.getResources().getDrawable(R.drawable.shop_collar);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCouponVo item) {
        ImageView imBg = helper.getView(R.id.item_coupon_bg);
        TextView tvCoupon = helper.getView(R.id.item_tv_coupon);
        TextView tvShopCollal = helper.getView(R.id.item_shop_collal);

        // A userId of exactly "0" picks the first label; any other value, null included, picks the
        // second.
        if ("0".equals(item.getUserId())) {
            tvShopCollal.setText("点击领取");
        } else {
            tvShopCollal.setText("去使用");
        }

        helper.addOnClickListener(R.id.item_shop_collal);

        // The price goes in as given, and the condition text wraps getUseCondition between a fixed
        // prefix and suffix.
        helper.setText(R.id.item_coupon_money, item.getUsePrice())
                .setText(R.id.item_coupon_content, "满" + item.getUseCondition() + "元可用");
    }
}
