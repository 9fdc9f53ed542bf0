/*
 * Screen for entering an amount of money. The finish button is enabled only while the changed-text
 * listener reports a positive value. On finish, amounts above 50000 are rejected with a toast.
 * Otherwise the typed text is returned to the caller as the "money" extra with result code 1, and
 * the screen closes; the back image just closes it.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.util.MoneyEditTextUtils;
import com.belviro.android.mall.utils.ToastTools;

public class SetPayQcMoneyActivity extends BaseActivity {

    @BindView(R.id.btn_finish)
    Button btnFinish;

    @BindView(R.id.et_qc_money)
    EditText etQcMoney;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Context used for toasts.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_qc_money);
        ButterKnife.bind(this);
        mContext = this;
        // Starts disabled so an empty field cannot be submitted before the listener has reported
        // any value.
        btnFinish.setEnabled(false);
        MoneyEditTextUtils.setEditPointMoney(etQcMoney, new MoneyEditTextUtils.AfterTextChangedListener() {
            @Override
            public void onAfterChange(double num) {
                // Zero and negative values share the gray, disabled state; for example, 0 keeps
                // the button disabled.
                if(num > 0){
                    btnFinish.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_blue_pay));
                    btnFinish.setEnabled(true);
                }else{
                    btnFinish.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_gray));
                    btnFinish.setEnabled(false);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_finish, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // The limit is inclusive: 50000 passes, while 50000.01 shows the toast and the
                // screen stays open.
                if(Double.parseDouble(etQcMoney.getText().toString()) > 50000){
                    ToastTools.show(mContext,"最大金额不能超过5万元");
                    return;
                }
                Intent intent = new Intent();
                // The raw text is returned rather than the parsed double, so the caller receives
                // the value exactly as typed, such as "12.50".
                intent.putExtra("money", etQcMoney.getText().toString());
                // Result code 1 is used, not RESULT_OK (-1), so the caller must test for 1.
                setResult(1, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
