/*
 * Renders a list of notice entities, one row each, where the entity's type string decides which of
 * its notice objects is read: refund, QR payment, withdrawal, recharge, shop payment or shop
 * refund. getView reuses recycled rows through a ViewHolder kept in the view's tag. It then resets
 * every optional section to visible, and the branch for the type fills the title, amount label,
 * amount and up to four key/value rows, hiding the rows it does not use. One shared
 * SimpleDateFormat formats shop payment and shop refund times.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.List;

public class FirstPayNoticeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The reference passed by the caller is stored here. A null list counts as zero rows in
     * getCount.
     */
    private List<FirstCloudPayNoticesEntity> mList;

    /**
     * Built once in the constructor and reused for every row that formats a shop pay or refund
     * time.
     */
    private SimpleDateFormat mFormat;

    public FirstPayNoticeAdapter(List<FirstCloudPayNoticesEntity> firstCloudyPayNotices,Context mContext){
        this.mList=firstCloudyPayNotices;
        this.mContext=mContext;
        mFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow positions when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row slot inflates the layout and binds a holder once. The holder is
        // stored as the view's tag, so recycled views take the else branch and skip the view
        // lookups.
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_list_first_cloud,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        //初始化标题时间
        FirstCloudPayNoticesEntity firstEntity=mList.get(position);
        String tittleTime=firstEntity.getTime();
        viewHolder.tvTitleTime.setText(tittleTime);
        // A recycled row may still have sections hidden by a previous item's type. Every section
        // is therefore made visible first, and each case hides only what it does not use; without
        // this reset, later items could lose rows.
        viewHolder.llMoney.setVisibility(View.VISIBLE);
        viewHolder.llTextFirst.setVisibility(View.VISIBLE);
        viewHolder.llTextSecond.setVisibility(View.VISIBLE);
        viewHolder.llTextThird.setVisibility(View.VISIBLE);
        viewHolder.llTextFourth.setVisibility(View.VISIBLE);
        // valueOf needs the type string to match a constant name exactly, and any other string
        // throws. The default case sets nothing beyond the header time and the visibility reset.
        switch (EnumMessageType.valueOf(firstEntity.getType())){
            case REFUND_NOTICE:
                //初始化退款通知消息
                RefundNoticeEntity refundNotice = firstEntity.getRefundNotice();
                viewHolder.tvTitle.setText(refundNotice.getTitle());
                String returnTime= refundNotice.getTime();
                // Refund notices use three rows: the reason, the refund time as given, and the
                // payment time converted from its long value with the "yyyy-MM-dd HH:mm:ss"
                // pattern.
                viewHolder.llTextFourth.setVisibility(View.GONE);
                viewHolder.tvHide.setText("退还金额");
                viewHolder.tvFirstKey.setText("退还原因:");
                viewHolder.tvFirstValue.setText(refundNotice.getReason());
                viewHolder.tvSecondKey.setText("退还时间:");
                viewHolder.tvSecondValue.setText(returnTime);
                viewHolder.tvThirdKey.setText("转账时间:");
                viewHolder.tvThirdValue.setText(DateUtils.longToString(refundNotice.getPaymenttime(),"yyyy-MM-dd HH:mm:ss"));
                // The amount is shown through string concatenation, so it appears in the number's
                // default text form.
                viewHolder.tvMoney.setText(refundNotice.getMoney()+"");
                break;
            case MESSAGE_QR_PAY_NOTICE:
                //初始化转账通知和收款通知消息
                QRPayNotice qrPayNotice = firstEntity.getQrPayNotice();
                int qrType=qrPayNotice.getQrType();
                // The mark name wins when set. TextUtils.isEmpty treats null and zero-length
                // alike, so either case falls back to the friend name.
                String markName="";
                if(TextUtils.isEmpty(qrPayNotice.getFriendMarkName())){
                    markName=qrPayNotice.getFriendName();
                }else {
                    markName=qrPayNotice.getFriendMarkName();
                }
                String time=firstEntity.getTime();
                // A qrType of 1 is rendered as an incoming receipt with three rows. Every other
                // value, such as 0 or 2, takes the payment branch, which also shows a fixed remark
                // row.
                if(qrType==1){
                    //这是收款
                    viewHolder.tvTitle.setText("二维码收款到账通知");
                    viewHolder.tvFirstKey.setText("付款人:");
                    viewHolder.tvThirdKey.setText("到账时间:");
                    viewHolder.tvHide.setText("到账金额");
                    viewHolder.llTextFourth.setVisibility(View.GONE);
                }else{
                    //这是付款
                    viewHolder.tvTitle.setText("付款成功");
                    viewHolder.tvHide.setText("付款金额");
                    viewHolder.tvFirstKey.setText("收款人:");
                    viewHolder.tvThirdKey.setText("付款时间:");
                    viewHolder.llTextFourth.setVisibility(View.VISIBLE);
                    viewHolder.tvFourthKey.setText("备注:");
                    viewHolder.tvFourthValue.setText("二维码扫码付款");
                }
                //转账和付款共有
                viewHolder.tvFirstValue.setText(markName);
                viewHolder.tvThirdValue.setText(time);
                // The finance object takes precedence, and the double field is shown only when it
                // is null. For example, a finance of 100.50 gives doubleValue 100.5 and displays
                // "100.5".
                if(qrPayNotice.getFinance()==null){
                    viewHolder.tvMoney.setText(qrPayNotice.getFinanceDoule()+"");
                }else{
                    viewHolder.tvMoney.setText(qrPayNotice.getFinance().doubleValue()+"");
                }
                // Both QR branches end with the same fixed payment-method row, and row two is
                // never hidden for QR notices.
                viewHolder.tvSecondKey.setText("支付方式:");
                viewHolder.tvSecondValue.setText("积分");
                break;
            case MESSAGE_WITHDRAWS_NOTICE:
                //提现通知消息
                WithdrawalsNotice withdrawalsNotice = firstEntity.getWithdrawalsNotice();
                viewHolder.tvTitle.setText(withdrawalsNotice.getTitle());
                viewHolder.tvHide.setText("结算金额");
                viewHolder.tvMoney.setText(withdrawalsNotice.getFinance()+"");
                // Only withdraw type 1 sets row labels and values. Other types set just the title,
                // money label and amount, and hide all four rows.
                if(withdrawalsNotice.getWithdrawsType()==1){
                    //银行卡到账
                    viewHolder.tvFirstKey.setText("结算银行:");
                    viewHolder.tvSecondKey.setText("时间:");
                    viewHolder.tvThirdKey.setText("到账时间:");
                    viewHolder.tvFirstValue.setText(withdrawalsNotice.getBank());
                    viewHolder.tvSecondValue.setText(withdrawalsNotice.getWithdrawsTime());
                    // Bank withdrawals show only the bank and the withdrawal time. The third row
                    // is hidden even though its key was set above.
                    viewHolder.llTextThird.setVisibility(View.GONE);
                    viewHolder.llTextFourth.setVisibility(View.GONE);
                }else{
                    viewHolder.llTextFirst.setVisibility(View.GONE);
                    viewHolder.llTextSecond.setVisibility(View.GONE);
                    viewHolder.llTextThird.setVisibility(View.GONE);
                    viewHolder.llTextFourth.setVisibility(View.GONE);
                }
                break;
            case MESSAGE_RECHARGE_NOTICE:
                //充值通知消息
                RechargeNotice rechargeNotice = firstEntity.getRechargeNotice();
                // The status is held as an Integer and is unboxed by the comparison below.
                Integer rechargeStatus=rechargeNotice.getRechargeStatus();
                // The same rule as the QR and shop cases applies: the finance object is preferred,
                // and null falls back to the double field.
                if(rechargeNotice.getFinance()!=null){
                    viewHolder.tvMoney.setText(rechargeNotice.getFinance()+"");
                }else{
                    viewHolder.tvMoney.setText(rechargeNotice.getFinanceDoule()+"");
                }
                // Status 1 is a success with a single row holding the recharge time. Any other
                // value is treated as a failure, showing the note as the reason plus the time in
                // row two.
                if(rechargeStatus == 1){
                    //充值成功
                    viewHolder.tvTitle.setText("充值成功");
                    viewHolder.tvHide.setText("充值金额");
                    viewHolder.tvFirstKey.setText("充值时间");
                    viewHolder.tvFirstValue.setText(rechargeNotice.getTime());
                    viewHolder.llTextSecond.setVisibility(View.GONE);
                    viewHolder.llTextThird.setVisibility(View.GONE);
                    viewHolder.llTextFourth.setVisibility(View.GONE);
                }else{
                    //充值失败
                    viewHolder.tvTitle.setText("充值失败");
                    viewHolder.tvHide.setText("充值金额");
                    viewHolder.tvFirstKey.setText("拒绝理由");
                    viewHolder.tvFirstValue.setText(rechargeNotice.getNote());
                    viewHolder.tvSecondKey.setText("充值时间");
                    viewHolder.tvSecondValue.setText(rechargeNotice.getTime());
                    viewHolder.llTextSecond.setVisibility(View.VISIBLE);
                    viewHolder.llTextThird.setVisibility(View.GONE);
                    viewHolder.llTextFourth.setVisibility(View.GONE);
                }
                break;
            case MESSAGE_SHOP_PAY_NOTICE:
                //商城支付成功通知
                ShopPayNoticeEntity shopPayNoticeEntity = firstEntity.getShopPayNotice();
                viewHolder.tvTitle.setText("支付成功通知");
                viewHolder.tvHide.setText("付款金额");
                if(shopPayNoticeEntity.getFinance()!=null){
                    viewHolder.tvMoney.setText(shopPayNoticeEntity.getFinance()+"");
                }else{
                    viewHolder.tvMoney.setText(shopPayNoticeEntity.getFinanceDouble()+"");
                }
                viewHolder.tvFirstKey.setText("商品名称");
                viewHolder.tvFirstValue.setText(shopPayNoticeEntity.getGoodsName());
                viewHolder.tvSecondKey.setText("商户名称");
                viewHolder.tvSecondValue.setText(shopPayNoticeEntity.getStoreName());
                viewHolder.tvThirdKey.setText("支付方式");
                viewHolder.tvThirdValue.setText(shopPayNoticeEntity.getPayment());
                viewHolder.tvFourthKey.setText("支付时间");
                // The Long is read as epoch milliseconds and formatted with mFormat in the
                // device's default time zone.
                Long payTime=shopPayNoticeEntity.getPayTime();
                Date payDate=new Date(payTime);
                viewHolder.tvFourthValue.setText(mFormat.format(payDate));
                break;
            case MESSAGE_SHOP_REFUND_NOTICE:
                //商城退款通知
                ShopRefundNoticeEntity shopRefundNoticeEntity = firstEntity.getShopRefundNotice();
                viewHolder.tvTitle.setText("退款通知");
                viewHolder.tvHide.setText("退款金额");
                if(shopRefundNoticeEntity.getFinance()!=null){
                    viewHolder.tvMoney.setText(shopRefundNoticeEntity.getFinance()+"");
                }else{
                    viewHolder.tvMoney.setText(shopRefundNoticeEntity.getFinanceDouble()+"");
                }
                viewHolder.tvFirstKey.setText("商品名称");
                viewHolder.tvFirstValue.setText(shopRefundNoticeEntity.getGoodsName());
                viewHolder.tvSecondKey.setText("商户名称");
                viewHolder.tvSecondValue.setText(shopRefundNoticeEntity.getStoreName());
                viewHolder.tvThirdKey.setText("退款方式");
                viewHolder.tvThirdValue.setText(shopRefundNoticeEntity.getRefundment());
                // refundType 0 labels the fourth row as an expected arrival time and 1 as the
                // actual arrival time. The value is formatted the same way in both cases.
                if(shopRefundNoticeEntity.getRefundType()==0){
                    viewHolder.tvFourthKey.setText("预计到账时间");
                }else if(shopRefundNoticeEntity.getRefundType()==1){
                    viewHolder.tvFourthKey.setText("到账时间");
                }
                Long refundTime=shopRefundNoticeEntity.getRefundTime();
                Date refundDate=new Date(refundTime);
                viewHolder.tvFourthValue.setText(mFormat.format(refundDate));
                break;
            default:
                break;
        }
        // The same view, new or recycled, is returned so the list can recycle it again.
        return convertView;
    }

    /**
     * The constructor's ButterKnife.bind call finds the binding class for this type, which fills
     * every annotated field from the row view and throws if a required id is missing.
     */
    public class ViewHolder{

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        @BindView(R.id.tv_title_time)
        TextView tvTitleTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        /**
         * Labels the amount shown in tvMoney. Each case sets it to the kind of amount being
         * displayed.
         */
        @BindView(R.id.tv_hide)
        TextView tvHide;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_first_key)
        TextView tvFirstKey;
        @BindView(R.id.tv_first_value)
        TextView tvFirstValue;
        /**
         * llTextFirst through llTextFourth each wrap one key/value pair, so hiding a layout hides
         * both of its texts.
         */
        @BindView(R.id.ll_text_first)
        LinearLayout llTextFirst;
        @BindView(R.id.tv_second_key)
        TextView tvSecondKey;
        @BindView(R.id.tv_second_value)
        TextView tvSecondValue;
        @BindView(R.id.ll_text_second)
        LinearLayout llTextSecond;
        @BindView(R.id.tv_third_key)
        TextView tvThirdKey;
        @BindView(R.id.tv_third_value)
        TextView tvThirdValue;
        @BindView(R.id.ll_text_third)
        LinearLayout llTextThird;
        @BindView(R.id.tv_fourth_key)
        TextView tvFourthKey;
        @BindView(R.id.tv_fourth_value)
        TextView tvFourthValue;
        @BindView(R.id.ll_text_fourth)
        LinearLayout llTextFourth;
        /**
         * This section is set visible on every bind and is never hidden by any case.
         */
        @BindView(R.id.ll_money)
        LinearLayout llMoney;


    }
}
