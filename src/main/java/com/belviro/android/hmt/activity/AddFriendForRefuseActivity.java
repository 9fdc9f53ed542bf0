/*
 * Shows the profile of a user whose friend request was refused, together with the refusal reason
 * passed in the "remark" extra, and lets the viewer open AddFriendActivity to ask again. onCreate
 * binds the views with ButterKnife, reads the "user" and "remark" extras, and requests the profile
 * from the "friendAction" service with getAddFriendInfoDetail, then attaches the listeners.
 * setInfo fills the views and keeps the profile; the add button does nothing until it has run. A
 * static field exposes the live instance and is cleared in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.view.UserDetailItemView;
import com.belviro.hmt.domain.UserInfo;

public class AddFriendForRefuseActivity extends Activity {

    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.datil_data_top)
    LinearLayout datilDataTop;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_id)
    UserDetailItemView tvUserId;
    @BindView(R.id.tv_user_name)
    UserDetailItemView tvUserName;
    @BindView(R.id.tv_sex)
    UserDetailItemView tvSex;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_motto)
    TextView tvMotto;
    @BindView(R.id.tv_tag_refuse)
    TextView tvTagRefuse;
    @BindView(R.id.tv_refusereason)
    TextView tvRefusereason;
    @BindView(R.id.bt_add_friend)
    Button btAddFriend;
    @BindView(R.id.rl_add_friend)
    RelativeLayout rlAddFriend;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.activity_add_friend_for_refuse)
    LinearLayout activityAddFriendForRefuse;

    private String user;
    private String remark;
    /**
     * Strong static handle to the current screen, assigned in onCreate and set back to null in
     * onDestroy.
     */
    public static AddFriendForRefuseActivity addFriendForRefuseActivity;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_friend_for_refuse);
        // Binding must follow setContentView so the annotated fields find their views;
        // getDataFormIntent then writes to one of them.
        ButterKnife.bind(this);
        addFriendForRefuseActivity = this;

        // The intent is read first because the server request needs the user id it sets.
        getDataFormIntent();

        getDataFormServer();

        initView();
    }

    private void getDataFormServer() {

        CallUtils.sendClient("friendAction", "getAddFriendInfoDetail",
                new Class[] { String.class }, new Object[] { user },this);

    }

    private void initView() {
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the profile lets AddFriendActivity show it at once instead of fetching
                // it again.
                if(userInfo != null) {
                    Intent intent = new Intent(AddFriendForRefuseActivity.this, AddFriendActivity.class);
                    intent.putExtra("userInfo",userInfo);
                    startActivity(intent);
                }
            }
        });

    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        user = intent.getStringExtra("user");
        remark = intent.getStringExtra("remark");
        // The reason is shown right away and written again in setInfo, so it is visible before the
        // profile arrives.
        tvRefusereason.setText(remark);
    }

    public void setInfo(UserInfo userInfo){
        // A null profile is ignored, leaving the views and the add button as they were.
        if(userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        GlideImageUtils.loadCircleImage(this, MyApplication.LOGIN_HOST + userInfo.getHeadpic(), imgHead);
        tvNickname.setText(userInfo.getNickname());
        tvUserId.setTvDetail(userInfo.getUserid());
        tvSex.setTvDetail(userInfo.getSex());
        tvMotto.setText(userInfo.getRemark());
        tvRefusereason.setText(remark);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addFriendForRefuseActivity = null;
    }

}
