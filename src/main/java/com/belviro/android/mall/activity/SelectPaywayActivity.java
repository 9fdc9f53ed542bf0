/*
 * Lets the user pay for one or more orders from their points balance. The launching intent
 * supplies the order ids, the price and the balance, and initData decides once, up front, whether
 * the balance covers the price. The commit button checks that flag and the stored pay-password
 * setting before showDialog asks for a password, which payOrders posts with the order ids. The
 * server's reply arrives in onReceiveMsg, which either opens the success screen or shows the
 * server's message. The shared checkedView field keeps at most one of the three payment icons
 * marked.
 */
package com.belviro.android.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.RechargeActivity;

import org.xutils.http.RequestParams;

public class SelectPaywayActivity extends BaseActivity {

	private LinearLayout lyBack;
	private ImageView ivCloudCoin;
	private ImageView ivWechat;
	private ImageView ivAlipay;
	private TextView tvPirce;
	private ImageView imgCloudicon;
	private TextView tvCloudCoin;
	private TextView tvSlogan;
	private Button btCommit;
	/**
	 * Holds the payment icon currently shown as selected, or null before the first tap; only
	 * CheckedClickListener changes it.
	 */
	private ImageView checkedView;
	/**
	 * Passed through unchanged from the launching intent and sent as the orderIds body field, so
	 * its format is whatever the caller put in the extra.
	 */
	private String orderIds;
	private String strPrice;
	private TextView tv_recharge;
	/**
	 * Set once in initData and not recomputed, so returning from the recharge screen does not
	 * refresh it.
	 */
	private boolean hasEnoughMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_payway);

		ivCloudCoin = (ImageView) findViewById(R.id.iv_cloud_icon);
		ivWechat = (ImageView) findViewById(R.id.iv_wechat);
		ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
		tvPirce = (TextView) findViewById(R.id.tv_price);
		imgCloudicon = (ImageView) findViewById(R.id.img_cloud_icon);
		tvCloudCoin = (TextView) findViewById(R.id.tv_cloud_coin);
		tvSlogan = (TextView) findViewById(R.id.tv_slogan);
		btCommit = (Button) findViewById(R.id.bt_commit);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);

		lyBack = (LinearLayout) findViewById(R.id.ly_back);

		CheckedClickListener listener = new CheckedClickListener();
		ivAlipay.setOnClickListener(listener);
		ivWechat.setOnClickListener(listener);
		ivCloudCoin.setOnClickListener(listener);

		//充值
		tv_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SelectPaywayActivity.this, RechargeActivity.class));
			}
		});

		// Runs after every view is bound, because initData writes the price text and may call
		// cantPay, which touches those views.
		initData();
	}

	private void initData() {

		orderIds = getIntent().getStringExtra("orderIds");
		// Both the price and balance extras fall back to 0 when absent, so an intent with neither
		// passes the balance check, since 0 >= 0.
		double price = getIntent().getDoubleExtra("price", 0);
		strPrice = String.format("%.2f", price);
		double balance = getIntent().getDoubleExtra("balance", 0);
		tvPirce.setText("￥" + strPrice);

		//判断積分是否足夠支付
		hasEnoughMoney = balance >= price ? true : false;

		if (hasEnoughMoney) {
			tv_recharge.setVisibility(View.GONE);
		} else {
			cantPay();
		}

		btCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // The balance check comes before the password check, so a user lacking points sees
                // only the points message, even without a pay password.
                if(!hasEnoughMoney){
                    ToastTools.show(SelectPaywayActivity.this, "积分不足");
                    return;
                }

                boolean paypassword = GloableVarShareprefrence.getPaypassword();
                if(!paypassword){
                    ToastTools.show(SelectPaywayActivity.this, "您还没有设置支付密码，请先设置支付密码");
                    return;
                }

                showDialog();

			}
		});

		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showDialog() {

		View view = View.inflate(this, R.layout.pop_send_transfer, null);
		PayPwdEditText payPwdEditText = (PayPwdEditText) view.findViewById(R.id.ppe_pwd);
		payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color999999, R.color.color999999, 20);
		TextView tvUserName = (TextView) view.findViewById(R.id.tv_pop_username);
		ImageView ivFinish = (ImageView) view.findViewById(R.id.iv_finish);
        RelativeLayout rltrans = (RelativeLayout) view.findViewById(R.id.pop_transfer_source);
        rltrans.setVisibility(View.GONE);
        rltrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPaywayActivity.this, WalletActivity.class);
                intent.putExtra("needNet", true);
                startActivity(intent);
            }
        });

		tvUserName.setText("商家");
		TextView tvMoney=(TextView)view.findViewById(R.id.tv_money);
		tvMoney.setText(strPrice);

		final Dialog dialog = new Dialog(this);
		// Must run before setContentView, since Android rejects requestFeature once content is
		// set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		// The entered string goes straight to payOrders when the box reports completion; the
		// dialog stays open while the request runs.
		payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
			@Override
			public void onFinish(String str) {
				payOrders(str);
			}
		});

		ivFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void payOrders(String pwd) {

		String url = MyApplication.MALL_HOST + "/orders/pay";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("password", pwd);
		requestParams.addBodyParameter("orderIds", orderIds);

		// The 0 passed here is the same value onReceiveMsg tests in why, which ties the reply to
		// this request.
		PostEntity postEntity = new PostEntity(this,0,MallBaseData.class,requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	private void cantPay() {
		imgCloudicon.setImageResource(R.mipmap.cloud_coin_grey);
		tvCloudCoin.setTextColor(Color.parseColor("#a0a0a0"));
		tvSlogan.setText("积分不足");
		// Hiding the coin selector keeps the user from choosing an option the balance cannot
		// cover.
		ivCloudCoin.setVisibility(View.GONE);
		tv_recharge.setVisibility(View.VISIBLE);
	}

	private void setChecked(ImageView imageView, boolean isCheck) {
		if (isCheck) {
			imageView.setImageResource(R.mipmap.pay_checked);
		} else {
			imageView.setImageResource(R.mipmap.pay_normal);
		}
	}

	@Override
	public void onReceiveMsg(Object object, int why) {
		// A state of 0 is treated as a successful payment; this activity finishes so that Back
		// does not return to a paid order.
		if(why == 0){
			MallBaseData mallBaseData = (MallBaseData)object;
			if (mallBaseData.getState() == 0) {
				TreasureExploreUtils.INSTANCE.explore(1115);
				Intent intent = new Intent(SelectPaywayActivity.this, PurchaseSuccessActivity.class);
				startActivity(intent);
				finish();
			}else{
				ToastTools.show(SelectPaywayActivity.this, ""+mallBaseData.getStateInfo());
			}
		}
	}

	class CheckedClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (!(v instanceof ImageView)) return;

			// Tapping the already selected icon does nothing, so a choice can't be cleared by
			// tapping it again, only replaced by tapping another icon.
			if (checkedView == v) {
				return;
			}

			// On the first tap checkedView is null, so there is no previous icon to reset.
			if (checkedView != null) {
				setChecked(checkedView, false);
			}

			checkedView = (ImageView) v;
			setChecked(checkedView, true);
		}
	}
}
