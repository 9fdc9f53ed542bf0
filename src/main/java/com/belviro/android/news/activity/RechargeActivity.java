/*
 * Shows the payment details used to top up points and lets the user copy them. onCreate binds the
 * views, starts an asynchronous fetch of the pay info, and registers long clicks on the three
 * detail fields. A long click stores that field's text in copText and shows a small popup whose
 * copy item puts copText on the clipboard. The fetched tipUrl becomes url, which the prompt view
 * passes to the rule page. Until the fetch succeeds, url is null. The recharge button opens the
 * remittance screen.
 */
package com.belviro.android.news.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.activity.CloudRuleActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.RechargeEntity;

public class RechargeActivity extends BaseActivity implements View.OnLongClickListener {

    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.number_recharge)
    TextView numberRecharge;
    @BindView(R.id.account_recharge)
    TextView accountRecharge;
    @BindView(R.id.alpay_recharge)
    TextView alpayRecharge;
    /**
     * showPop recreates this on each long click. The copy handler and onDestroy both act on
     * whichever instance was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPop and reused as the content of every popup.
     */
    private View popView;
        public TextView copy;
        /**
         * Text of the most recently long-clicked field. The copy handler reads it when the popup
         * item is tapped.
         */
        private String copText;
    /**
     * Full address of the tip page, built from the server base and the fetched tipUrl. It is null
     * until initData succeeds.
     */
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run after setContentView so the annotated fields can be found. Every use of them
        // below depends on this call.
        ButterKnife.bind(this);
        tvTitleCloud.setText("积分充值");
        initData();
        alpayRecharge.setOnLongClickListener(this);
        accountRecharge.setOnLongClickListener(this);
        numberRecharge.setOnLongClickListener(this);
        // initPop must run before any long click, since showPop uses popView as the popup's
        // content.
        initPop();
    }

    private void initPop() {
        popView = LayoutInflater.from(this).inflate(R.layout.cop_layout, null);
        copy = (TextView) popView.findViewById(R.id.chat_copy_menu);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text captured at long-click time, not whatever the field shows now.
                cm.setText(copText);
                // popupWindow was set by the showPop call that made this copy item visible.
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void initData() {
        // The request is asynchronous. The fields keep their layout text until onSuccess fills
        // them, and a failure only shows a toast.
        HttpManager.getInstance().get(MyApplication.MY_SCAN + "/financeRemittance/payInfo", new BaseCallBack<RechargeEntity>() {
            @Override
            public void onFailure(int errorCode, Exception errorMsg) {
                ToastTools.show(RechargeActivity.this, "获取信息失败，请检查网络");
            }

            @Override
            public void onSuccess(RechargeEntity entity) {
                // A null entity leaves the fields and url unchanged.
                if (entity != null) {
                    numberRecharge.setText(entity.getBankaccount());
                    accountRecharge.setText(entity.getOpenbank());
                    alpayRecharge.setText(entity.getAlipay());
                    // For example, a tipUrl of "a.html" makes url the base address followed by
                    // "/a.html".
                    url = MyApplication.MY_SCAN + "/" + entity.getTipUrl();
                }
            }
        });
    }

    @OnClick({R.id.iv_back_cloud, R.id.btn_recharge, R.id.tv_prompt_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_cloud:
                finish();
                break;
            case R.id.btn_recharge:
                startActivity(new Intent(RechargeActivity.this, RemittanceActivity.class));
                break;
            case R.id.tv_prompt_recharge:
                Intent intent = new Intent(this, CloudRuleActivity.class);
                // If the pay info has not arrived yet, url is still null and the extra is put as
                // null.
                intent.putExtra("url",url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.number_recharge:
                copText = numberRecharge.getText().toString();
                showPop(numberRecharge);
                break;
            case R.id.account_recharge:
                copText = accountRecharge.getText().toString();
                showPop(accountRecharge);
                break;
            case R.id.alpay_recharge:
                copText = alpayRecharge.getText().toString();
                showPop(alpayRecharge);
                break;
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
    private void showPop(View view) {
                // Each call wraps the shared popView in a new window sized to its content.
                popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置可点击
                popupWindow.setTouchable(true);
                //设置可点击窗口外
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set so that touches outside the window can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //弹窗位置设置
                popupWindow.showAsDropDown(view);
    }

    @Override
    protected void onDestroy() {
        // An open popup is dismissed before the activity goes away, so no window stays attached to
        // a destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
