/*
 * Shows one bill entry, passed in the Intent extra "billEntity", as a column of eight
 * BillDetailItem rows. onCreate binds the rows, reads the entity and calls initData1. initData1
 * derives the title, amount, refund, status, payment method, note, time label and order code from
 * the entity's type, financeType and haveRefund fields and writes them into the rows. getDataStr
 * formats millisecond timestamps, and isBig decides between a partial and a full refund.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.NewBillEntity;
import com.belviro.android.hmt.view.BillDetailItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewBillDetailActivity extends Activity {

    private ImageView ivBack;
    private NewBillEntity billEntity;

    private BillDetailItem item1;
    private BillDetailItem item2;
    private BillDetailItem item3;
    private BillDetailItem item4;
    private BillDetailItem item5;
    private BillDetailItem item6;
    private BillDetailItem item7;
    private BillDetailItem item8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bill_detail);
        item1 = (BillDetailItem) findViewById(R.id.item1);
        item2 = (BillDetailItem) findViewById(R.id.item2);
        item3 = (BillDetailItem) findViewById(R.id.item3);
        item4 = (BillDetailItem) findViewById(R.id.item4);
        item5 = (BillDetailItem) findViewById(R.id.item5);
        item6 = (BillDetailItem) findViewById(R.id.item6);
        item7 = (BillDetailItem) findViewById(R.id.item7);
        item8 = (BillDetailItem) findViewById(R.id.item8);

        ivBack = (ImageView) findViewById(R.id.back_ib);
        // initData1 dereferences this entity straight away; NewBillListActivity puts it under this
        // same key.
        billEntity = (NewBillEntity) getIntent().getSerializableExtra("billEntity");
        initData1();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 计算时间
     */
    private String getDataStr(long millis) {
        // Formats epoch milliseconds in the device's default time zone, so the same bill can show
        // different clock times on devices set to different zones.
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = format.format(date);
        return timeStr;
    }

    /**
     * 比较大小
     */
    private boolean isBig(double money ,double moneyRefund) {
        // new BigDecimal(double) keeps the exact binary value of each double, so equal amounts
        // such as 10.0 and 10.0 return false (full refund), while 10.0 against 4.5 returns true
        // (partial refund).
        BigDecimal bdMoney = new BigDecimal(money);

        BigDecimal bdMoneyRefund = new BigDecimal(moneyRefund);
        return bdMoney.compareTo(bdMoneyRefund) > 0;
    }

    private void initData1() {
        String tvTitle = billEntity.getTypeName();

        Double money =  billEntity.getFinance();//实际支付
        Double moneyRefund =  billEntity.getRefundFinance();//已经退款的钱
        // Starts as the raw Double text, for example ￥12.5, and is replaced by the two-decimal
        // form ￥12.50 when the amount is present; a null amount leaves the concatenated text
        // ￥null.
        String  moneyFinanceStr = "￥" + money;

        if(money != null){
            moneyFinanceStr="￥" + String.format("%.2f", billEntity.getFinance());
        }

        // Same pattern for the refunded amount, prefixed with 已退款, so a refund of 3 shows
        // 已退款￥3.00.
        String  moneyFinanceRefundStr = "已退款￥" + moneyRefund;

        if(moneyRefund != null){
            moneyFinanceRefundStr="已退款￥" + String.format("%.2f", billEntity.getRefundFinance());
        }

        String color="#df4444";
        String payWay= billEntity.getPaymentMethod();
        String money1= getDataStr(billEntity.getOperateTime());//支付时间
        String money2= getDataStr(billEntity.getRefundTime());//退款时间

        String note = billEntity.getNote();

        // The defaults describe an outgoing payment; financeType 0 keeps them (type 1 is
        // relabelled as a transfer), and any other financeType switches to income wording.
        String banks="支付成功";
        String returnTime = "支出时间";
        String inTypeName="支出";

        if(billEntity.getFinanceType() == 0){
            banks="支付成功";
            returnTime = "支出时间";
            inTypeName="支出";
            if(billEntity.getType() == 1){
                returnTime = "转账时间";
                inTypeName="转账金额";
            }
        }else{
            banks="已存入";
            returnTime = "收入时间";
            inTypeName="收入";
        }

        boolean isRefund=false;
        // When haveRefund is 1, the status is overridden: paid 20.00 and refunded 5.00 gives
        // 已部分退款, while paid 20.00 and refunded 20.00 gives 已全额退款.
        if(billEntity.getHaveRefund()== 1){
            isRefund=true;
        }
        if(isRefund){

            if(isBig(money,moneyRefund)){
                banks="已部分退款";
            }else{
                banks="已全额退款";
            }

        }
        // Types 5 and 6 are checked after the financeType branch, so their time label and amount
        // title replace the income or expense wording, while the status text set above stays.
        if(billEntity.getType() == 5 ){
            //充值成功
            returnTime = "充值时间";
            inTypeName="充值金额";
        }
        if(billEntity.getType() == 6 ){
            //提现
            returnTime = "提现申请时间";
            inTypeName="提现金额";
        }
        // Type 10 titles the first row by direction; a financeType other than 0 or 1 leaves item1
        // as the layout declared it.
        if(billEntity.getType() == 10 ){
            //二维码付款通过financeType
            // 是0 表示付款  1表示收款
            if(billEntity.getFinanceType() == 0){
                item1.setvalue("二维码付款");
            }else if(billEntity.getFinanceType() == 1){
                item1.setvalue("二维码收款");
            }
        }else{
            item1.setvalue(tvTitle);
        }

        //支付金额
        item2.setTitle(inTypeName);
        item2.setvalue(moneyFinanceStr);
        //退款金额
        //退款时间
        if(isRefund){
            // The refund row appears only for refunded bills and shows the refunded amount in red,
            // with the refund time as its postscript.
            item3.setVisibility(View.VISIBLE);
            item3.setvalue(moneyFinanceRefundStr);
            item3.setValueColor(color);
            item3.setPs(money2);
        }else{
            item3.setVisibility(View.GONE);
        }

        //支付状态
        item4.setvalue(banks);
        if(isRefund){
            item4.setValueColor(color);
        }
        //支付方式
        if(TextUtils.isEmpty(payWay) ||  billEntity.getFinanceType() == 1){
            item5.setVisibility(View.GONE);
        }
        item5.setvalue(""+payWay);
        //留言
        if(TextUtils.isEmpty(note)){
            // The note row follows the same rule: hidden when empty, yet still given ""+note.
            item6.setVisibility(View.GONE);
        }
        item6.setvalue(""+note);
        item7.setTitle(returnTime);
        item7.setvalue(money1);

        // item8 is made visible only when an order code exists; otherwise its visibility stays as
        // declared in the layout.
        if(!TextUtils.isEmpty(billEntity.getOrderCode())) {
            item8.setvalue(billEntity.getOrderCode());
            item8.setVisibility(View.VISIBLE);
        }
    }

}
