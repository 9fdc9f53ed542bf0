/*
 * Binds payment-notice entities into a single list-row layout whose title, amount and up to four
 * key/value rows are filled differently for each message type. Each bind first makes all optional
 * rows visible, then switches on the entity's type string, reads that type's own notice object,
 * and sets labels, values and row visibility. Amounts come from a primary value with a fallback
 * field, and millisecond timestamps are turned into text with a shared date pattern.
 */
package com.belviro.android.hmt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.FirstCloudPayNoticesEntity;
import com.belviro.android.hmt.entity.RefundNoticeEntity;
import com.belviro.android.hmt.entity.ShopPayNoticeEntity;
import com.belviro.android.hmt.entity.ShopRefundNoticeEntity;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.QRPayNotice;
import com.belviro.hmt.domain.RechargeNotice;
import com.belviro.hmt.domain.WithdrawalsNotice;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every notice type uses the one row layout, so each case has to set or hide every field it uses.
 */
public class FirstCloudPayAdapter extends BaseQuickAdapter<FirstCloudPayNoticesEntity, BaseViewHolder> {

    /**
     * Shared by every bound row; it formats the shop payment and refund times, which arrive as
     * epoch milliseconds, in the device's default time zone.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FirstCloudPayAdapter() {
        // The adapter starts with no data list; the layout is the only fixed input.
        super(R.layout.item_list_first_cloud, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, FirstCloudPayNoticesEntity firstEntity) {
        String tittleTime = firstEntity.getTime();

        helper.setText(R.id.tv_title_time, tittleTime);

        // Rows are recycled, so a view may still carry the hidden rows of an earlier notice;
        // showing all four here gives each case a known starting state that it then narrows.
        LinearLayout llMoney = helper.getView(R.id.ll_money);
        llMoney.setVisibility(View.VISIBLE);
        LinearLayout llTextSecond = helper.getView(R.id.ll_text_second);
        llTextSecond.setVisibility(View.VISIBLE);
        LinearLayout llTextThird = helper.getView(R.id.ll_text_third);
        llTextThird.setVisibility(View.VISIBLE);
        LinearLayout llTextFourth = helper.getView(R.id.ll_text_fourth);
        llTextFourth.setVisibility(View.VISIBLE);

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvFirstKey = helper.getView(R.id.tv_first_key);
        TextView tvFirstValue = helper.getView(R.id.tv_first_value);
        TextView tvSecondKey = helper.getView(R.id.tv_second_key);
        TextView tvSecondValue = helper.getView(R.id.tv_second_value);
        TextView tvThirdKey = helper.getView(R.id.tv_third_key);
        TextView tvThirdValue = helper.getView(R.id.tv_third_value);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvHide = helper.getView(R.id.tv_hide);
        TextView tvFourthKey = helper.getView(R.id.tv_fourth_key);
        TextView tvFourthValue = helper.getView(R.id.tv_fourth_value);
        // The type string must match an enum constant exactly, or valueOf throws; a type with no
        // case below keeps only the title time and the visibility reset.
        switch (EnumMessageType.valueOf(firstEntity.getType())){
            case MESSAGE_RECHARGE_NOTICE:{
                RechargeNotice rechargeNotice = firstEntity.getRechargeNotice();
                Integer rechargeStatus = rechargeNotice.getRechargeStatus();
                // The amount uses finance when it is present and falls back to the double field
                // otherwise, so a finance of 50 shows "50".
                if (rechargeNotice.getFinance()!=null){
                    tvMoney.setText(""+rechargeNotice.getFinance());
                }else {
                    tvMoney.setText(""+rechargeNotice.getFinanceDoule());
                }
                // Only status 1 counts as success and shows just the first row; any other value,
                // such as 0 or 2, shows the note as the reason with the time moved to the second
                // row.
                if (rechargeStatus==1){
                    tvTitle.setText("充值成功");
                    tvHide.setText("充值金额");
                    tvFirstKey.setText("充值时间");
                    tvFirstValue.setText(rechargeNotice.getTime());
                    llTextSecond.setVisibility(View.GONE);
                    llTextThird.setVisibility(View.GONE);
                    llTextFourth.setVisibility(View.GONE);
                }else {
                    tvTitle.setText("充值失败");
                    tvHide.setText("充值金额");
                    tvFirstKey.setText("拒绝理由");
                    tvFirstValue.setText(rechargeNotice.getNote());
                    tvSecondKey.setText("充值时间");
                    tvSecondValue.setText(rechargeNotice.getTime());
                    llTextSecond.setVisibility(View.VISIBLE);
                    llTextThird.setVisibility(View.GONE);
                    llTextFourth.setVisibility(View.GONE);

                }
                break;
            }
            case MESSAGE_WITHDRAWS_NOTICE:{
                WithdrawalsNotice withdrawalsNotice = firstEntity.getWithdrawalsNotice();
                tvTitle.setText(withdrawalsNotice.getTitle());
                tvHide.setText("结算金额");
                tvMoney.setText(""+withdrawalsNotice.getFinance());
                // Rows one and two show the bank and time, and rows three and four are hidden, for every withdrawsType.
                if (withdrawalsNotice.getWithdrawsType()==1){
                    tvFirstKey.setText("结算银行:");
                    tvSecondKey.setText("时间:");
                    tvThirdKey.setText("到账时间:");
                    tvFirstValue.setText(withdrawalsNotice.getBank());
                    tvSecondValue.setText(withdrawalsNotice.getWithdrawsTime());
                    llTextThird.setVisibility(View.GONE);
                    llTextFourth.setVisibility(View.GONE);
                }else {
                    tvFirstKey.setText("结算银行:");
                    tvFirstValue.setText(withdrawalsNotice.getBank());
                    tvSecondKey.setText("时间:");
                    tvSecondValue.setText(withdrawalsNotice.getWithdrawsTime());
                    llTextThird.setVisibility(View.GONE);
                    llTextFourth.setVisibility(View.GONE);
                }
                break;
            }
            case MESSAGE_QR_PAY_NOTICE:{
                QRPayNotice qrPayNotice = firstEntity.getQrPayNotice();
                int qrType = qrPayNotice.getQrType();
                // TextUtils.isEmpty treats null and "" alike, so the friend's own name is shown
                // whenever no mark name is set.
                String markName = TextUtils.isEmpty(qrPayNotice.getFriendMarkName()) ? qrPayNotice.getFriendName() : qrPayNotice.getFriendMarkName();
                // This time comes from the outer entity, not from the QR notice itself.
                String time = firstEntity.getTime();
                // qrType 1 is money received, with three rows; any other value is a payment made,
                // which also shows the fourth row with a fixed remark.
                if (qrType==1){
                    tvTitle.setText("二维码收款到账通知");
                    tvFirstKey.setText("付款人:");
                    tvThirdKey.setText("到账时间:");
                    tvHide.setText("到账金额");
                    llTextFourth.setVisibility(View.GONE);
                }else {
                    tvTitle.setText("付款成功");
                    tvHide.setText("付款金额");
                    tvFirstKey.setText("收款人:");
                    tvThirdKey.setText("付款时间:");
                    llTextFourth.setVisibility(View.VISIBLE);
                    tvFourthKey.setText("备注:");
                    tvFourthValue.setText("二维码扫码付款");
                }
                // These lines hold for both QR directions, so they sit after the branch.
                tvFirstValue.setText(markName);
                tvThirdValue.setText(time);
                // When finance is present it goes through doubleValue, so a value of 10 is shown
                // as "10.0".
                tvMoney.setText(qrPayNotice.getFinance()==null?(qrPayNotice.getFinanceDoule()+""):(qrPayNotice.getFinance().doubleValue()+""));
                tvSecondKey.setText("支付方式:");
                // The payment method is the same fixed text for every QR notice.
                tvSecondValue.setText("积分");

                break;
            }
            case REFUND_NOTICE:{
                RefundNoticeEntity refundNotice = firstEntity.getRefundNotice();
                tvTitle.setText(refundNotice.getTitle());
                tvHide.setText("退还金额");
                // Refunds use three rows, so the fourth row, left visible by the reset, is hidden.
                llTextFourth.setVisibility(View.GONE);
                tvFirstKey.setText("退还原因:");
                tvFirstValue.setText(refundNotice.getReason());
                tvSecondKey.setText("退还时间:");
                tvSecondValue.setText(refundNotice.getTime());
                tvThirdKey.setText("转账时间:");
                // The payment time is a long turned into text with the same pattern as mFormat.
                tvThirdValue.setText(DateUtils.longToString(refundNotice.getPaymenttime(),"yyyy-MM-dd HH:mm:ss"));
                tvMoney.setText(refundNotice.getMoney()+"");
                break;
            }
            case MESSAGE_SHOP_PAY_NOTICE:{//支付成功通知
                ShopPayNoticeEntity shopPayNoticeEntity = firstEntity.getShopPayNotice();
                // Shop payments hide no rows, so all four rows from the reset stay visible.
                tvTitle.setText("支付成功通知");
                tvHide.setText("付款金额");
                // The amount uses the same fallback as recharge, but the fallback here is
                // getFinanceDouble.
                if (shopPayNoticeEntity.getFinance()!=null){
                    tvMoney.setText(""+shopPayNoticeEntity.getFinance());
                }else {
                    tvMoney.setText(""+shopPayNoticeEntity.getFinanceDouble());
                }

                //商品名称
                tvFirstKey.setText("商品名称");
                tvFirstValue.setText(shopPayNoticeEntity.getGoodsName());
                //商户名称
                tvSecondKey.setText("商户名称");
                tvSecondValue.setText(shopPayNoticeEntity.getStoreName());
                //支付方式
                tvThirdKey.setText("支付方式");
                tvThirdValue.setText(shopPayNoticeEntity.getPayment());
                //支付时间
                tvFourthKey.setText("支付时间");
                // payTime is epoch milliseconds; unboxing it into a Date lets the shared mFormat
                // print it as year-month-day hours:minutes:seconds.
                Long payTime = shopPayNoticeEntity.getPayTime();
                Date payDate = new Date(payTime.longValue());
                tvFourthValue.setText(mFormat.format(payDate));
                break;
            }
            case MESSAGE_SHOP_REFUND_NOTICE:{//退款通知
                ShopRefundNoticeEntity shopRefundNoticeEntity = firstEntity.getShopRefundNotice();
                tvTitle.setText("退款通知");
                tvHide.setText("退款金额");

                // As in the payment case, the refund amount prefers finance and falls back to the
                // double field.
                if (shopRefundNoticeEntity.getFinance()!=null){
                    tvMoney.setText(""+shopRefundNoticeEntity.getFinance());
                }else {
                    tvMoney.setText(""+shopRefundNoticeEntity.getFinanceDouble());
                }

                //商品名称
                tvFirstKey.setText("商品名称");
                tvFirstValue.setText(shopRefundNoticeEntity.getGoodsName());
                //商户名称
                tvSecondKey.setText("商户名称");
                tvSecondValue.setText(shopRefundNoticeEntity.getStoreName());
                //退款方式
                tvThirdKey.setText("退款方式");
                tvThirdValue.setText(shopRefundNoticeEntity.getRefundment());
                //退款时间
                if (shopRefundNoticeEntity.getRefundType()==0){
                    tvFourthKey.setText("预计到账时间");
                }else if (shopRefundNoticeEntity.getRefundType()==1){
                    tvFourthKey.setText("到账时间");
                }

                // The refund time is formatted the same way as the shop payment time, from
                // milliseconds through mFormat.
                Long refundTime = shopRefundNoticeEntity.getRefundTime();
                Date refundDate = new Date(refundTime.longValue());
                tvFourthValue.setText(mFormat.format(refundDate));
                break;
            }

        }


    }



}
