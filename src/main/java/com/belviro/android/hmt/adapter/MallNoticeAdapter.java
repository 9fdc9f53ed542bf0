/*
 * Renders mall notices of three item types in one list, with a separate layout registered for each
 * type value from MallNoticeVo. Full binds arrive through convert, and partial binds carry an
 * entity as a payload; both use notifyItem to fill the row for that entity's type. The constructor
 * reads colors, size spans and format strings once from NewApplication's resources, and every row
 * shares them. The set*UI helpers colour or enlarge fixed keywords and amounts within the
 * formatted text.
 */
package com.belviro.android.hmt.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.MallNoticeVo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.List;

public class MallNoticeAdapter extends BaseMultiItemQuickAdapter<MallNoticeVo, BaseViewHolder> {

    private final int paidColor;
    private final int unpaidColor;
    private final ForegroundColorSpan mPaidSpan;
    private final ForegroundColorSpan mUnPaySpan;
    private final RelativeSizeSpan mSizeBigSpan;
    private final RelativeSizeSpan mSizeBigerSpan;

    private String sumMoneyStr;
    private String sumMoneyRefundStr;
    private String productNumberStr;
    private String refundReasonStr;
    private String orderNumberStr;
    private String buyerIdStr;

    public MallNoticeAdapter() {
        // Starting with a null list means there are no rows until data is given to the base
        // adapter.
        super(null);
        // These type codes must match the values returned by getItemType, because notifyItem
        // switches on the same 0, 1 and 2.
        addItemType(0, R.layout.item_mall_notice_seller);
        addItemType(1, R.layout.item_mall_notice_buyer);
        addItemType(2, R.layout.item_mall_notice_voucher);
        paidColor = NewApplication.instance.getResources().getColor(R.color.c2DC150);
        unpaidColor = NewApplication.instance.getResources().getColor(R.color.cf23030);
        mPaidSpan = new ForegroundColorSpan(paidColor);
        mUnPaySpan = new ForegroundColorSpan(unpaidColor);
        mSizeBigSpan = new RelativeSizeSpan(1.1f);
        mSizeBigerSpan = new RelativeSizeSpan(1.3f);
        productNumberStr = NewApplication.instance.getResources().getString(R.string.mall_notice_product_number);
        sumMoneyStr = NewApplication.instance.getResources().getString(R.string.mall_notice_sum_money);
        sumMoneyRefundStr = NewApplication.instance.getResources().getString(R.string.mall_notice_refund_sum_money);
        refundReasonStr = NewApplication.instance.getResources().getString(R.string.mall_notice_refund_reason);
        orderNumberStr = NewApplication.instance.getResources().getString(R.string.mall_notice_order_number);
        buyerIdStr = NewApplication.instance.getResources().getString(R.string.mall_notice_buyer_id);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // When payloads are present, only the first is used, and it must be a MallNoticeVo or the
        // cast throws ClassCastException.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position);
        else {
            MallNoticeVo entity = (MallNoticeVo) payloads.get(0);
            notifyItem(holder, entity);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MallNoticeVo entity) {
        notifyItem(helper, entity);
    }

    private void notifyItem(BaseViewHolder helper, MallNoticeVo entity) {
        // An item type other than 0, 1 or 2 matches no case, so its row is left unbound.
        switch (entity.getItemType()) {
            case 0:
                ImageView mOrderCover = helper.getView(R.id.iv_order_cover);
                GlideImageUtils.loadRoundImage(mContext, entity.getImage(), 8, mOrderCover);
                // Order steps 5 and 6 use the refund amount format and mark the refund reason, and
                // every other step uses the plain sum format. Each String.format fills a resource
                // template, such as the product count into productNumberStr.
                helper.setText(R.id.tv_time, entity.getUpdateTime())
                        .setText(R.id.tv_notice_title, setPayUI(entity.getStepString()))
                        .setText(R.id.tv_order_product_name, entity.getTitle())
                        .setText(R.id.tv_product_amount, String.format(productNumberStr, entity.getCount()))
                        .setText(R.id.tv_buyer_id, String.format(buyerIdStr, entity.getBuyName()))
                        .setText(R.id.tv_sum_money,
                                entity.getOrderStep() == 6 || entity.getOrderStep() == 5 ?
                                        setRefundMoneyUI(String.format(sumMoneyRefundStr, entity.getPrice())) :
                                        setMoneyUI(String.format(sumMoneyStr, entity.getPrice())))
                        .setText(R.id.tv_refund_reason, setRefundReasonUI(String.format(refundReasonStr, entity.getReason())));
                // Visibility is set on every bind in both directions, because a recycled holder
                // may still show the reason left over from an earlier refund row.
                helper.getView(R.id.tv_refund_reason).setVisibility(entity.getOrderStep() == 6 || entity.getOrderStep() == 5 ? View.VISIBLE : View.GONE);
                TextView mBuyerId = helper.getView(R.id.tv_buyer_id);
                // The cast requires the buyer id view's parent to be a ConstraintLayout. There, a
                // width of 0 sizes the view by its constraints.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mBuyerId.getLayoutParams();
                lp.width = 0;
                mBuyerId.setLayoutParams(lp);
                break;

            case 1:
                ImageView mSellerCover = helper.getView(R.id.iv_mall_cover);
                GlideImageUtils.loadCircleImage(mContext, entity.getStoreImage(), mSellerCover);
                ImageView mProductCover = helper.getView(R.id.iv_product_cover);
                GlideImageUtils.loadRoundImage(mContext, entity.getImage(), 8, mProductCover);
                // The click listener on cl_store is registered through the base adapter, so taps
                // there reach its child click callback and not a row click.
                helper.setText(R.id.tv_time, entity.getUpdateTime())
                        .setText(R.id.tv_order_mall_name, entity.getStoreName())
                        .setText(R.id.tv_order_state_desc, entity.getStepString())
                        .setText(R.id.tv_product_title, entity.getTitle())
                        .setText(R.id.tv_order_number, String.format(orderNumberStr, entity.getOrderCode()))
                        .addOnClickListener(R.id.cl_store);
                break;

            case 2:
                // The voucher texts are built by concatenating the entity's condition and store
                // name around fixed literals.
                helper.setText(R.id.tv_voucher_content, "满" + entity.getUseCondition() + "元可用")
                        .setText(R.id.tv_voucher_money, entity.getUsePrice())
                        .setText(R.id.tv_time, entity.getUpdateTime())
                        .setText(R.id.tv_voucher, entity.getStoreName() + "专项优惠券")
                        .addOnClickListener(R.id.tv_receive);
                break;
        }
    }

    /**
     * Only the first occurrence of each marker gets a colour. The span end of pos + 3 equals the
     * three-character length of both markers, so changing a marker's length requires changing that
     * offset.
     */
    public SpannableStringBuilder setPayUI(String keyword) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(keyword);
        int pos;
        if ((pos = spannable.toString().indexOf("已付款")) > -1) {
            spannable.setSpan(mPaidSpan, pos, pos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((pos = spannable.toString().indexOf("未付款")) > -1) {
            spannable.setSpan(mUnPaySpan, pos, pos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableStringBuilder setMoneyUI(String keyword) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(keyword);
        int pos;
        // The enlarged span runs from just after ￥ to the first "." in the whole text, so the text
        // must contain a "." after the ￥. For "￥12.50", pos is 0 and the span covers indices 1 to
        // 3, which is "12".
        if ((pos = spannable.toString().indexOf("￥")) > -1) {
            spannable.setSpan(mSizeBigerSpan, pos + 1, spannable.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableStringBuilder setRefundMoneyUI(String keyword) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(keyword);
        int pos;
        // The offset 5 equals the length of "退款金额：", so the colour covers exactly that label,
        // including its full-width colon.
        if ((pos = spannable.toString().indexOf("退款金额：")) > -1) {
            spannable.setSpan(mUnPaySpan, pos, pos + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((pos = spannable.toString().indexOf("￥")) > -1) {
            spannable.setSpan(mSizeBigerSpan, pos + 1, spannable.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableStringBuilder setRefundReasonUI(String keyword) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(keyword);
        int pos;
        if ((pos = spannable.toString().indexOf("退款原因：")) > -1) {
            spannable.setSpan(mUnPaySpan, pos, pos + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size span starts at the first full-width colon in the text and runs to its end.
            // For "退款原因：x", the label takes indices 0 to 5 in red, and indices 4 to the end, the
            // colon and the reason, are drawn at 1.1 times size.
            spannable.setSpan(mSizeBigSpan, spannable.toString().indexOf("："), spannable.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
