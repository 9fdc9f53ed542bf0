/*
 * Displays one bill passed in by the list screen. onCreate binds the views, then initData reads
 * the "myBill" extra and fills in the type label, signed amount, description and creation time.
 * getBillDetailFromServer builds a remote Call to billAction.serverGetBills with the application's
 * ticket key and hands it to CallUtils.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumBillType;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.vo.Page;
import com.belviro.tools.TimeUtils;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity {
	private TextView tvBillType;
	private TextView tvMoney;
	private TextView tvCommodityInfo;
	private TextView tvCreateTime;
	private LinearLayout lyBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hmt_bill_detail);
		tvBillType = (TextView) findViewById(R.id.tv_bill_type);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvCommodityInfo = (TextView) findViewById(R.id.tv_commodity_info);
		tvCreateTime = (TextView) findViewById(R.id.tv_creat_time);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		initData();
	}

	private void initData() {
		// The "myBill" extra is expected to be present, as BillListActivity's item click always
		// puts it before starting this screen.
		BillListActivity.MyBill myBill = (BillListActivity.MyBill) getIntent().getSerializableExtra("myBill");
		// The three checks are independent. A bill type matching none of them leaves the layout's
		// own text for the type label and amount.
		if (EnumBillType.INCOME_NOTICE.equals(myBill.billtype))
		{
			tvBillType.setText("收入通知");
			// Income and refunds get a "+" prefix and payments a "-". The amount is a double, so
			// 100 shows as "+100.0".
			tvMoney.setText("+" + myBill.money);
		}
		if (EnumBillType.PAYMENT_NOTICE.equals(myBill.billtype))
		{
			tvBillType.setText("付款通知");
			tvMoney.setText("-" + myBill.money);
		}
		if (EnumBillType.REFUND_NOTICE.equals(myBill.billtype))
		{
			tvBillType.setText("退款通知");
			tvMoney.setText("+" + myBill.money);
		}
		tvCommodityInfo.setText(myBill.info);
		tvCreateTime.setText(TimeUtils.getAllDateTime(myBill.time));

		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void getBillDetailFromServer(){
		// The Call declares one Page parameter type, and the ticket key comes from the shared
		// NewApplication instance.
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "billAction", "serverGetBills", new Class<?>[]{Page.class}, new Object[]{}, NewApplication.instance.getTicketKey());
		CallUtils.sendClient(call, false);
	}

}
