/*
 * Shows a friend's phone, email and join date, and lets the user open the dialer with the phone
 * number. onCreate finds the views, then initData sends a newServerGetInfoDetail request with the
 * friendId extra. updateData fills the three text views from a UserInfo. Other code reaches this
 * screen through the static instance field.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;

import io.reactivex.functions.Consumer;

public class FriendMoreDetailActivity extends Activity {


    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_number;
    private TextView tv_email;
    private TextView tv_joindate;
    private String markName;
    private PictureViewerUtils pictureViewerUtils;
    private ImageView iv_right;


    /**
     * Holds the most recently created screen so that updateData can be reached from elsewhere.
     * onDestroy clears it only while it still points to this screen, so an older screen closing
     * does not unset a newer one.
     */
    public static FriendMoreDetailActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_more_detail);
        // initViews must run first, because initData and the listeners below use the views it
        // finds.
        initViews();
        initData();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拨打电话
        RxViewUtils.aviodDoubleClick(tv_number, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(tv_number.getText().toString().isEmpty()){
                    return;
                }
                call(tv_number.getText().toString());
            }
        });
    }

    //打开拨号界面
    private void call(String number){
        //        空字符串，直接返回不处理
        if(number.isEmpty()){
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void initViews() {
        tv_title = findViewById(R.id.textTopTitle);
        tv_title.setText("详细资料");
        iv_back = findViewById(R.id.ivBack);
        iv_right = findViewById(R.id.ivRight);
        iv_right.setVisibility(View.GONE);
        tv_number = findViewById(R.id.tv_number);
        tv_email = findViewById(R.id.tv_email);
        tv_joindate = findViewById(R.id.tv_joindate);
        instance = this;
    }

    private void initData() {
        Intent intent = getIntent();
        String friendId = intent.getStringExtra("friendId");
        markName = intent.getStringExtra("markName");
        pictureViewerUtils = new PictureViewerUtils(this);
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "agentAction",
                "newServerGetInfoDetail", new Class[]{String.class}, new Object[]{friendId},
                NewApplication.instance.getTicketKey()), false);
    }

    public void updateData(UserInfo userInfo){
        // The views are changed only on the UI thread, so updateData may be called from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_number.setText(userInfo.getTelephone());
                tv_email.setText(userInfo.getEmail());
                tv_joindate.setText(userInfo.getJoinday());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
