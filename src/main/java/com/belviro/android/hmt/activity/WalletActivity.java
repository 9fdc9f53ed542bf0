/*
 * Shows the user's wallet balance and sends taps to the bank-card list, bill list, cash-out flow
 * and QR-pay screen. Two POST requests go through HttpUtils with this activity as the receiver.
 * onReceiveMsg tells their replies apart by the integer flag given to each PostEntity: 0 for the
 * balance and 1 for the store-user check. The balance shown on entry comes either from the
 * launching intent or from the network, and onResume fetches it again each time the screen comes
 * back into view. The QR-pay row is shown or hidden only once the store-user reply arrives.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PointInfoEntity;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.presenter.CashPresenters;
import com.belviro.android.oa.activity.BankCardListActivity;

import org.xutils.http.RequestParams;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity {
    private RelativeLayout rlRecharge;
    private RelativeLayout rlGetCache;
    private RelativeLayout rlBankCard;
    private TextView tvBillDetail;
    private ImageView ivBack;
    private TextView tvBalance;
    private RelativeLayout rlQcPay;
    private final int REQUEST_MY_CLOUDY_TERMINAL_STATUS = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        rlRecharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        rlGetCache = (RelativeLayout) findViewById(R.id.rl_get_cache);
        rlBankCard = (RelativeLayout) findViewById(R.id.rl_bank_card);
        tvBillDetail = (TextView) findViewById(R.id.tv_bill_detail);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        rlQcPay = (RelativeLayout) findViewById(R.id.rl_qc_pay);

        tvBillDetail.setOnClickListener(this);
        rlGetCache.setOnClickListener(this);
        rlRecharge.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlQcPay.setOnClickListener(this);
        // Callers either set needNet to true to fetch the balance, or pass a formatted balance
        // string in the balance extra; without needNet that extra must be present.
        boolean needNet = getIntent().getBooleanExtra("needNet", false);
        if (needNet) {
            getMoney();
        } else {
            String balance = getIntent().getStringExtra("balance");
            // The currency sign is stripped so the text matches the bare number set by
            // onReceiveMsg, e.g. "￥8.00" shows as "8.00".
            tvBalance.setText(balance.replace("￥", ""));
        }

        // Runs on every creation, so the QR-pay row's visibility is decided whichever balance path
        // was taken.
        getIsHasShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so with needNet the balance is requested twice
        // on first entry; later calls refresh the figure after returning from screens started
        // here.
        getMoney();
    }

    private void getMoney() {
        RequestParams params = new RequestParams(MyApplication.LOGIN_HOST + "/integral/get.do");
        // 10 * 60 * 1000 ms makes a ten-minute connect timeout.
        params.setConnectTimeout(10 * 60 * 1000);
        params.setMultipart(true);
        // Flag 0 tags this reply so onReceiveMsg casts it to PointStatusEntity.
        PostEntity entity = new PostEntity(this, 0, PointStatusEntity.class, params);
        HttpUtils.getInstance().newPostEntity(entity);
    }

    private void getIsHasShop() {
        RequestParams params = new RequestParams(MyApplication.LOGIN_HOST + "/isStoreUser.do");
        params.setConnectTimeout(10 * 60 * 1000);
        params.setMultipart(true);
        // Flag 1 makes the reply arrive in onReceiveMsg as an IsStoreUser.
        PostEntity entity = new PostEntity(this, 1, IsStoreUser.class, params);
        HttpUtils.getInstance().newPostEntity(entity);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registers this activity as its listener in onCreate, so the view ID
        // picks the action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_get_cache:
                // Cash-out is handed to CashPresenters with this activity as context.
                CashPresenters.getCash(this);
                break;
            case R.id.rl_bank_card:
                Intent intent = new Intent(this, BankCardListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bill_detail: {
                intent = new Intent(this, NewBillListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_qc_pay:
                Intent qcIntent = new Intent(this, PayQcCodeActivity.class);
                startActivity(qcIntent);
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object obj, int flag) {
        if (flag == 0) {
            PointStatusEntity entity = (PointStatusEntity) obj;
            PointInfoEntity integral = entity.getResInfo().getIntegral();
            // The total is parsed as a double and formatted to two decimals, e.g. 12.5 shows as
            // 12.50.
            tvBalance.setText(String.format("%.2f", Double.valueOf(integral.getTotalMoney())));
        } else if (flag == 1) {
            IsStoreUser users = (IsStoreUser) obj;
            // A state of 0 shows the QR-pay row; any other value hides it.
            if (users.getState() == 0) {
                rlQcPay.setVisibility(View.VISIBLE);
            } else {
                rlQcPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reply shape for the store-user check; only state is read, in onReceiveMsg.
     */
    class IsStoreUser {
        private int state;
        private String stateInfo;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(String stateInfo) {
            this.stateInfo = stateInfo;
        }
    }
}
