/*
 * Shows the details of a site or circle passed in as a serialized FyUserDetail extra and lets the
 * signed-in user follow its owner. initData fills the views from that object, loads a circular
 * image, and wires the follow and back buttons. Following needs a login: when logged out,
 * LoginActivity is opened for a result and onActivityResult retries on RESULT_OK. concern sends
 * the follow request with the target's and the current user's ids; a reply with state 0 opens
 * FengyunPushActivity and closes this screen, and any other state shows the server's message.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.hmt.entity.FengyunUserEntity;
import com.belviro.android.hmt.entity.FyUserDetail;
import com.belviro.android.hmt.util.FengyunImageurl;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *  添加圈子界面
 */

public class AddFengyunActivity extends BaseActivity {

    private TextView tvCompanyName;

    private TextView tvSummary;

    private TextView tvAddress;

    private ImageView ivPic;

    private TextView tvFyName;

    private Button btConcern;

    private FyUserDetail fyInfo;

    //圈子的人Id
    private String userId;
    //圈子的人Name
    private String userName;
    // 返回
    private LinearLayout lyBack;
    // 标题
    private TextView tvTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fengyun);
        tvCompanyName = (TextView) findViewById(com.belviro.paylibrary.R.id.tv_company_name);
        tvSummary =(TextView) findViewById(R.id.tv_summary);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvFyName =(TextView) findViewById(R.id.tv_name);
        btConcern = (Button) findViewById(R.id.bt_concern);
        tvTop = (TextView) findViewById(R.id.tv_top);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        initData();
    }

    private void initData(){
        fyInfo = (FyUserDetail) getIntent().getSerializableExtra("userInfo");
        // These extras are stored, but concern is given fyInfo's user id and name instead.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        if(fyInfo != null){
            tvFyName.setText(fyInfo.getSiteName());
            tvCompanyName.setText(fyInfo.getSiteName());
            tvSummary.setText(fyInfo.getSiteContend());
            tvAddress.setText(fyInfo.getAddress());
            tvTop.setText(fyInfo.getSiteName());

            // The image path from fyInfo is appended to CHCI_IMAGE and passed through
            // FengyunImageurl.format before binding.
            String newImg = FengyunImageurl.format(MyApplication.CHCI_IMAGE+fyInfo.getImageUrl());
            ImageOptions options = new ImageOptions.Builder()
                    .setCircular(true)
                    .build();
            x.image().bind(ivPic, newImg, options);
        }

        btConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the extra there is nothing to follow, so the click only shows a toast.
                if(fyInfo == null){
                    ToastTools.show(AddFengyunActivity.this, "无数据");
                    return;
                }

                // The button's argument is fyInfo's numeric user id turned into a string by
                // concatenation with "".
                if(NewApplication.instance.isLogin()){
                    concern(fyInfo.getUserId()+"", fyInfo.getUserName());
                } else {
                    Intent intent = new Intent(AddFengyunActivity.this, LoginActivity.class);
                    startActivityForResult(intent,0);
                }
            }
        });

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK retries the follow; fyInfo is non-null here because LoginActivity is only
        // started after the null check in the button handler.
        if(resultCode == RESULT_OK){
            concern(fyInfo.getUserId()+"", fyInfo.getUserName());
        }
    }

    private void startPushActivity(){
        // The entity carries the followed user's id, name and site name to the push screen, and
        // this screen is finished behind it.
        FengyunUserEntity fengyunUserEntity = new FengyunUserEntity();
        fengyunUserEntity.setAtdUserId(fyInfo.getUserId());
        fengyunUserEntity.setSpaceName(fyInfo.getSiteName());
        fengyunUserEntity.setAtdUserName(fyInfo.getUserName());
        FengyunPushActivity.start(this, fengyunUserEntity);
        finish();
    }

    private void concern(final String userId, final String name) {
        RequestParams requestParams = new RequestParams(MyApplication.N_HOST+"/attention/attention.vhtm");
        requestParams.addBodyParameter("atdUserId", userId);
        requestParams.addBodyParameter("atdUserName", name);
        // The current user is sent twice: the numeric id from getCurrentUser and the user id
        // string from getHmtUser.
        requestParams.addBodyParameter("myUserId", "" + NewApplication.instance.getCurrentUser().getId());
        requestParams.addBodyParameter("myUserName", NewApplication.instance.getHmtUser().getUserid());
        // The dialog is closed in onFinished, which xUtils calls after success, error or
        // cancellation.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");


        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault", result);
                Gson gson = new Gson();
                MallBaseData mallBaseData = gson.fromJson(result, MallBaseData.class);
                // State 0 in the Gson-parsed reply means success; any other state shows the
                // reply's stateInfo text and stays on this screen.
                if(mallBaseData.getState() == 0){
                    ToastTools.show(AddFengyunActivity.this, "关注成功");
                    startPushActivity();
                } else{
                    ToastTools.show(AddFengyunActivity.this,mallBaseData.getStateInfo());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the user sees no message, and the dialog is still closed
                // in onFinished.
                Log.i("reault", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.closeDialog(loadingDilog);

            }
        });
    }
}
