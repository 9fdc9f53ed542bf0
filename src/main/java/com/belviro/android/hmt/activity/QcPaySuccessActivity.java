/*
 * Shows the result of a QR-code in-store payment: the amount paid, the payee's avatar and name,
 * and buttons to close the page or open the store's front page. The payment model comes from the
 * "data" extra and the amount from a separate "money" extra. ButterKnife binds the views in
 * onCreate before initView fills them.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.QRCodePaymentModel;

/**
 * 二维码 -- 到店买单 -- 支付成功页面
 */
public class QcPaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_receiver_head)
    ImageView ivReceiverHead;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.btn_go_shop)
    Button btnGoShop;

    private Context mContext;
    private QRCodePaymentModel codePaymentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_pay_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        Intent intent = getIntent();
        codePaymentModel = (QRCodePaymentModel) intent.getSerializableExtra("data");
        // Without a model the views keep their layout defaults.
        if (codePaymentModel == null) return;
        // The double is shown as Java's default text, so 12.5 appears as "12.5", and a missing
        // extra appears as "0.0".
        tvMoney.setText(intent.getDoubleExtra("money", 0) + "");
        // The head picture path is appended to LOGIN_HOST. head_default is the placeholder image.
        ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + codePaymentModel.getHeadPic(), ivReceiverHead, R.mipmap.head_default);
        // The mark name is preferred, and the nickname is used only when the mark name is null. An
        // empty mark name is still shown.
        tvReceiverName.setText((codePaymentModel.getMarkName() == null) ? codePaymentModel.getNickName() : codePaymentModel.getMarkName());
    }

    @OnClick({R.id.btn_complete, R.id.btn_go_shop})
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: finish(); break; //完成
            case R.id.btn_go_shop:   //去商家逛逛
                // The store id is converted to a string for ShopFrontPageActivity.start.
                ShopFrontPageActivity.start(this, String.valueOf(codePaymentModel.getStoreId()));
                break;
        }
    }
}
