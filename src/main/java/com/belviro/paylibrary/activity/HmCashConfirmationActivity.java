/*
 * Shows a withdrawal confirmation (bank name and fee) parsed from a JSON string passed in the
 * Intent. The cash button opens HmCashWebActivity at a signed gateway URL, where the user enters a
 * password. start puts the JSON and the ticket key in as extras. onCreate binds the views, then
 * bindData parses the extras into noCash and ticketKey, which the click handler reads later. A
 * success report from the web step closes this screen.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belviro.paylibrary.R;
import com.belviro.paylibrary.api.PayRequests;
import com.belviro.paylibrary.callback.CashCallBack;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.data.bean.NoCash;
import com.belviro.paylibrary.uitl.RxViewUtil;

import io.reactivex.functions.Consumer;

public class HmCashConfirmationActivity extends AppCompatActivity {
    @BindView(R.id.hm_iv_back)
    ImageView hmIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_bank)
    TextView tvCashBank;
    @BindView(R.id.btn_cash)
    Button btnCash;
    @BindView(R.id.iv_cash_bank)
    ImageView ivCashBank;
    private String ticketKey;
    private NoCash noCash;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm__activity_cash__confirmation);
        ButterKnife.bind(this);
        bindData();
        bindListeners();
    }

    /**
     * resInfo must be JSON that maps onto NoCash; ticket is the key passed to buildSignedQuery
     * when the cash URL is built.
     */
    public static void start(Context context, String resInfo, String ticket) {
        Intent intent = new Intent(context, HmCashConfirmationActivity.class);
        intent.putExtra("resInfo", resInfo);
        intent.putExtra("ticketKey", ticket);
        context.startActivity(intent);
    }


    private void bindData() {
        Intent intent = getIntent();
        String resInfo = intent.getStringExtra("resInfo");
        ticketKey = intent.getStringExtra("ticketKey");

        noCash = gson.fromJson(resInfo, NoCash.class);
        tvTitle.setText(getString(R.string.hm_forward_title));
        tvCashBank.setText(noCash.getBankName());//填充银行名字
        // The fee is shown unformatted after the currency sign, so a fee of 12.5 shows as ￥12.5.
        tvCashMoney.setText("￥"+noCash.getFee());
    }


    private void bindListeners() {
        // Throttled clicks keep quick repeated taps on back and cash from each firing.
        RxViewUtil.bindThrottledClick(hmIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtil.bindThrottledClick(btnCash, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The path names the order, so order 'A1' gives '/settle/putpwd/A1'. It is signed
                // with ticketKey, and the signed query is appended to financeHost +
                // '/gateway/pay?'.
                String path = "/settle/putpwd/" + noCash.getOrderNo();
                String query = PayRequests.buildSignedQuery(ticketKey, path);

                String cashUrl = new StringBuilder()
                        .append(Environment2.financeHost)
                        .append("/gateway/pay?")
                        .append(query)
                        .toString();

                // Only a success report closes this page; a failure leaves it open.
                HmCashWebActivity.startWithCallBack(HmCashConfirmationActivity.this,getResources().getString(R.string.hm_please_cash_pass), cashUrl, new CashCallBack() {
                    @Override
                    public void onAddCardSuccess(int type) {
                        //退出当前页面
                        finish();
                    }

                    @Override
                    public void onAddCardFailed(String reason) {
                    }
                });

            }
        });
    }


}
