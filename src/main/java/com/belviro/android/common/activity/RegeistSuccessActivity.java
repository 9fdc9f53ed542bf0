/*
 * Registration success screen: it takes the new username and password from the intent and offers
 * two buttons that both log in with them through LoginUtil.loginByUP. isExample records which
 * button was pressed, so the EventBus login-success handler opens either ExampleWebActivity or
 * MainActivity. The activity registers with EventBus in onCreate and unregisters in onDestroy. It
 * also publishes itself in a static field, which is cleared on destroy only while it still points
 * at this instance.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.news.activity.ExampleWebActivity;
import com.belviro.android.news.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

public class RegeistSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_malls;

    private TextView adress_name;

    private Button login_now;

    private DbManager dm;

    private String userName;

    private String passWord;

    private static final String SP_LOGIN_NAME = "preference_login";
    private static final String SP_LOGIN_REMB_KEY = "REMB_PWD";
    private SharedPreferences sp;
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this instance, so
     * destroying an older instance does not wipe a newer one.
     */
    public static RegeistSuccessActivity regeistSuccessActivity;

    //示例注册
    private boolean isExample = false;
    private TextView tvExample;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regeist_success_layout);
        regeistSuccessActivity = this;
        initViews();
        // The extras are read before the listeners can fire; each value is null if the previous
        // screen did not supply it.
        getDataFromIntent();
        initListners();
        // Needed for onLoginSuccess to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        passWord = intent.getStringExtra("passWord");
    }

    private void initViews() {

        TreasureExploreUtils.INSTANCE.explore(1127);
        tvExample = (TextView)findViewById(R.id.tvExample);

        back_malls = (ImageView)findViewById(R.id.back_malls);
        adress_name = (TextView)findViewById(R.id.adress_name);
        adress_name.setText("注册成功");
        login_now = (Button)findViewById(R.id.login_now);

        dm = Dbutils.getInstance().getDM();

    }

    private void initListners(){
        back_malls.setOnClickListener(this);
        //立即登录
        login_now.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The flag is set before logging in because the success event arrives later and
                // reads it to choose the next screen.
                isExample = false;
                //直接登录
                LoginUtil.getInstance().loginByUP(userName, passWord);
            }
        });

        //示例时登录
        tvExample.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Marks this login so that the success handler opens ExampleWebActivity instead of
                // MainActivity.
                isExample = true;
                //直接登录
                LoginUtil.getInstance().loginByUP(userName, passWord);
            }
        });
    }


    /**
     * MAIN delivery runs the handler on the UI thread, so it can start activities; this screen
     * itself is not finished here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EBMsgEvent.LoginSuccessEvent event){
        if (isExample){
            ExampleWebActivity.start(this);
        }else {
            Intent intent = new Intent(RegeistSuccessActivity.this,MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Identity check so that only this instance's own reference is cleared.
        if (regeistSuccessActivity == this) {
            regeistSuccessActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.back_malls:
               finish();
               break;
       }
    }
}
