/*
 * Lets the user pick male or female. The "sex" extra decides which check mark shows first. Tapping
 * either row updates the marks and writes the choice into the logged-in UserInfo. It then sends an
 * update call through CallUtils.sendClient and returns the value as "selectsex" with RESULT_OK
 * before finishing. With no logged-in user, a login-expired toast shows and the screen stays open.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;

public class ChooseSexActivity extends Activity {
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.rl_women)
    RelativeLayout rlWomen;
    @BindView(R.id.iv_women)
    ImageView ivWomen;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.activity_choose_sex)
    LinearLayout activityChooseSex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        // Binding must come before getDataFormIntent, which uses the bound image views.
        ButterKnife.bind(this);
        getDataFormIntent();
        initView();
    }

    private void getDataFormIntent() {
        String sex = getIntent().getStringExtra("sex");
        // Any value other than exactly "男", null included, shows the female mark.
        if("男".equals(sex)){
            ivMan.setVisibility(View.VISIBLE);
            ivWomen.setVisibility(View.GONE);
        }else{
            ivMan.setVisibility(View.GONE);
            ivWomen.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        rlMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMan.setVisibility(View.VISIBLE);
                ivWomen.setVisibility(View.GONE);
                // The same literal strings are stored on the user and returned to the caller.
                submitSex("男");
            }
        });
        rlWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMan.setVisibility(View.GONE);
                ivWomen.setVisibility(View.VISIBLE);
                submitSex("女");
            }
        });
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submitSex(String sex) {
        UserInfo hmtUser = NewApplication.instance.getHmtUser();
        // Without a user the toast shows, but the check mark already switched by the tap stays
        // changed.
        if(hmtUser == null){
            ToastTools.showShort(getString(R.string.login_expire));
            return;
        }
        // The chosen value is set on the UserInfo returned by getHmtUser, and that object becomes
        // the update call's argument.
        hmtUser.setSex(sex);
        // The Call names "userAction" and "update", declares one UserInfo parameter and carries
        // the application's ticket key.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "update", new Class[]{UserInfo.class}, new Object[]{hmtUser}, NewApplication.instance.getTicketKey()), false);

        Intent intent = new Intent();
        intent.putExtra("selectsex",sex);
        // The result is set right after sendClient returns; nothing here checks whether the update
        // succeeded.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
