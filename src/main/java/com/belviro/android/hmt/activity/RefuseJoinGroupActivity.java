/*
 * Shows why a request to join a group was turned down: the group's avatar and name, the remark and
 * the handler's name, all read from the launching intent. The views are bound before the intent is
 * read and initView fills them, so that order in onCreate matters. From here the user can go back,
 * or start ApplyJoinGroupActivity with the same group id to apply again.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.base_library.utils.ImageLoadUtil;

/**
 * Description: 拒绝加群显示拒绝信息
 */
public class RefuseJoinGroupActivity extends Activity implements View.OnClickListener {

    private int groupId;
    private String groupName;
    private String remark;
    private String dealName;
    private String pic;
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.datil_data_top)
    LinearLayout datilDataTop;
    @BindView(R.id.iv_headpic)
    ImageView ivHeadpic;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.activity_refuse_join_group)
    LinearLayout activityRefuseJoinGroup;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.tv_dealname)
    TextView tvDealname;
    @BindView(R.id.btn_applyagain)
    Button btnApplyagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refuse_join_group);
        ButterKnife.bind(this);
        getDataFormIntent();
        initView();
        initListener();
    }

    private void initListener() {
        btnApplyagain.setOnClickListener(this);
        lyBack.setOnClickListener(this);
    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        // Defaults to 0 when absent, and that 0 is forwarded unchanged if the user applies again.
        groupId = intent.getIntExtra("groupId",0);
        groupName = intent.getStringExtra("groupName");
        remark = intent.getStringExtra("remark");
        dealName = intent.getStringExtra("dealName");
        pic = intent.getStringExtra("pic");
    }

    private void initView() {
        // The avatar URL is the application's host prefix followed by the pic path from the
        // intent, drawn as a circle.
        ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.HMT_HOST+pic,ivHeadpic);
        tvGroupName.setText(groupName);
        // remark is the text shown as the refusal reason.
        tvRefuseReason.setText(remark);
        tvDealname.setText(dealName);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //重新申请跳转申请入群界面
            case R.id.btn_applyagain:
                jumpToJoinGroup();
                break;
            //退出该界面
            case R.id.ly_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void jumpToJoinGroup() {
        Intent intent = new Intent(this,ApplyJoinGroupActivity.class);
        intent.putExtra("groupId",groupId);
        // This screen is not finished, so it is still there when the user returns from the new
        // application screen.
        startActivity(intent);
    }

}
