/*
 * A dialog with two modes that share one layout. showNoServiceprovider sets the title and reveals
 * a tip and an acknowledge button. showOpen sets the title, reveals the name, phone, open section
 * and close icon, and stores phone and userId for the call and cloud buttons. dismiss hides every
 * section that either mode reveals, so the next show reveals only its own parts. The stored
 * context is used for string resources and phone calls, and it is cast to Activity for the cloud
 * button.
 */
package com.belviro.android.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ContactSellerUtils;

public class OpenTerminalDialog extends Dialog {
    @BindView(R.id.ll_dialog_name)
    LinearLayout llDialogName;
    @BindView(R.id.ll_dialog_phone)
    LinearLayout llDialogPhone;
    @BindView(R.id.ll_dialog_open)
    LinearLayout llDialogOpen;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_name)
    TextView tvDialogName;
    @BindView(R.id.iv_dialog_delete)
    ImageView ivDialogDelete;
    @BindView(R.id.tv_dialog_phone)
    TextView tvDialogPhone;
    @BindView(R.id.tv_dialog_call)
    TextView tvDialogCall;
    @BindView(R.id.tv_dialog_cloud)
    TextView tvDialogCloud;
    @BindView(R.id.tv_dialog_no_tip)
    TextView tvDialogNoTip;
    @BindView(R.id.tv_dialog_no_know)
    TextView tvDialogNoKnow;
    @BindView(R.id.ll_dialog_content)
    RelativeLayout llDialogContent;

    private String phone;
    private String userId;
    /**
     * Must be an Activity whenever tv_dialog_cloud can be tapped, because that click casts it.
     */
    private Context context;

    public OpenTerminalDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_terminal_layout);
        ButterKnife.bind(this);
        this.context = context;
    }

    @OnClick({R.id.iv_dialog_delete, R.id.tv_dialog_call, R.id.tv_dialog_cloud, R.id.tv_dialog_no_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_delete:
                this.dismiss();
                break;
            case R.id.tv_dialog_call:
                // phone is set only by showOpen; until then the call button returns without
                // acting.
                if(phone == null)
                    return;
                ShopPersenter.callPhone(context, phone);
                break;
            case R.id.tv_dialog_cloud:
                // userId stays null until showOpen has run, and it is passed on unchanged.
                ContactSellerUtils.contactServer((Activity) context, userId);
                break;
            case R.id.tv_dialog_no_know:
                this.dismiss();
                break;
        }
    }

    /**
     * 终端没有服务商
     */
    public void showNoServiceprovider(){
        // This mode reveals only the tip and acknowledge views; the other sections keep whatever
        // visibility they already had.
        this.tvDialogTitle.setText(context.getResources().getString(R.string.tv_terminal_no_service_provider));
        this.tvDialogNoTip.setVisibility(View.VISIBLE);
        this.tvDialogNoKnow.setVisibility(View.VISIBLE);
        this.show();
    }

    /**
     * 终端没有开户
     * @param phone
     * @param userId
     * @param name
     */
    public void showOpen(String phone,String userId,String name){
        // Kept in fields so that later call and cloud clicks in onViewClicked can use them.
        this.phone = phone;
        this.userId = userId;
        this.tvDialogTitle.setText(context.getResources().getString(R.string.tv_terminal_no_open));
        this.tvDialogName.setText(name);
        this.llDialogName.setVisibility(View.VISIBLE);
        this.tvDialogPhone.setText(phone);
        this.llDialogPhone.setVisibility(View.VISIBLE);
        this.llDialogOpen.setVisibility(View.VISIBLE);
        this.ivDialogDelete.setVisibility(View.VISIBLE);
        this.show();
    }

    @Override
    public void dismiss() {
        // The title text is not reset here because each show method sets it again. Hiding the
        // optional sections returns both modes to a common baseline.
        super.dismiss();
        this.tvDialogNoTip.setVisibility(View.GONE);
        this.tvDialogNoKnow.setVisibility(View.GONE);
        this.llDialogName.setVisibility(View.GONE);
        this.llDialogPhone.setVisibility(View.GONE);
        this.llDialogOpen.setVisibility(View.GONE);
        this.ivDialogDelete.setVisibility(View.GONE);
    }
}
