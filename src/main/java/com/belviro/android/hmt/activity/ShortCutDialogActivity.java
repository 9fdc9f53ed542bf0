/*
 * Shows a dialog-style card for another user's shortcut, with an avatar and name from the intent
 * extras, a left store action and a right action that opens MyCloudActivity. initView picks the
 * left button's label, or hides it, from three inputs: login state, whether the logged-in user is
 * the card's "userId", and "storeId". A left tap with storeId "0" sends a request tagged 101, and
 * its result comes back through onReceiveMsg, which opens UpLoadApplyImgActivity. The receiver
 * registered in onCreate and released in onDestroy closes the card when the home key or
 * recent-apps key is pressed.
 */
package com.belviro.android.hmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.base_library.utils.ImageLoadUtil;

import org.xutils.http.RequestParams;

 public class ShortCutDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgIcon;
    private TextView mTvName;
    private TextView mTvLeft;
    private TextView mTvRight;
    private RelativeLayout mRlView;
    private View divider;
    /**
     * One instance is created and registered in onCreate, and the same reference must be passed to
     * unregisterReceiver in onDestroy.
     */
    private InnerRecevier innerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_shortcut);

        // The receiver is registered at runtime, so it only listens while this activity exists,
        // between onCreate and onDestroy.
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate; dropping it would leave the
        // receiver registered after the activity is gone.
        unregisterReceiver(innerReceiver);
    }

    private void initView() {
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
        mRlView = (RelativeLayout) findViewById(R.id.rl_view);
        mRlView.setOnClickListener(this);
        divider = findViewById(R.id.view);

        ImageLoadUtil.INSTANCE.loadCircle(this, getIntent().getStringExtra("icon"), mImgIcon,
                R.mipmap.head_default);
        mTvName.setText(getIntent().getStringExtra("name"));

        // Owner viewers get the open-store label for storeId "0" or "-1" and the enter-store label
        // otherwise. Everyone else loses the left button and its divider for those two ids, so
        // only the right action remains. Example: a logged-in viewer "12" opening card "34" with
        // storeId "-1" sees only the right button.
        if (NewApplication.instance.isLogin()) {
            // Calling equals on the logged-in id means a missing "userId" extra compares as not
            // equal, so that viewer takes the non-owner branch.
            if (NewApplication.instance.getHmtUser().getUserid()
                    .equals(getIntent().getStringExtra("userId"))) {
                // TextUtils.equals accepts null, so a missing storeId matches neither "0" nor "-1"
                // and is treated as an existing store with the enter-store label.
                if (TextUtils.equals(getIntent().getStringExtra("storeId"), "0")
                        || TextUtils.equals(getIntent().getStringExtra("storeId"), "-1")) {
                    mTvLeft.setText("免费开店");
                } else {
                    mTvLeft.setText("进入店铺");
                }
            } else {
                if (TextUtils.equals(getIntent().getStringExtra("storeId"), "0")
                        || TextUtils.equals(getIntent().getStringExtra("storeId"), "-1")) {
                    mTvLeft.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    mTvLeft.setText("进入店铺");
                }
            }
        } else {
            if (TextUtils.equals(getIntent().getStringExtra("storeId"), "0")
                    || TextUtils.equals(getIntent().getStringExtra("storeId"), "-1")) {
                mTvLeft.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                mTvLeft.setText("进入店铺");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Same three-way split on storeId as initView, but on tap. For "-1", an owner who
                // was shown the open-store label gets the closed-or-expired toast here instead.
                if (TextUtils.equals(getIntent().getStringExtra("storeId"), "0")) {
                    String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
                    RequestParams params = new RequestParams(url);
                    params.addQueryStringParameter("wd", "xUtils");
                    // 101 is the flag that onReceiveMsg tests; the two values must stay equal or
                    // the response is ignored.
                    PostEntity entity = new PostEntity(ShortCutDialogActivity.this, 101, AppSellerData.class, params);
                    // The card stays open while the request runs; it is finished only in
                    // onReceiveMsg once the response arrives.
                    HttpUtils.getInstance().postEntity(entity);
                } else if (TextUtils.equals(getIntent().getStringExtra("storeId"), "-1")) {
                    ToastTools.show(ShortCutDialogActivity.this, "该店铺已关闭或过期");
                } else {
                    ShopFrontPageActivity.start(this, getIntent().getStringExtra("storeId"));
                    finish();
                }
                break;
            case R.id.tv_right:
                // The card's "userId" travels under the "uName" key, along with a fixed "uShort"
                // marker extra.
                Intent mct = new Intent(this, MyCloudActivity.class);
                mct.putExtra("uName", getIntent().getStringExtra("userId"));
                mct.putExtra("uShort", "uShort");
                startActivity(mct);
                finish();
                break;
            case R.id.rl_view:
                finish();
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object obj, int flag) {
        // Only the 101 response is handled. A state of 0 maps to "APPLY" and any other to
        // "REFUSE"; a resInfo version of 2 maps to "CLIENT" and any other to "UNIT". Example:
        // state 1, version 2 gives REFUSE and CLIENT.
        if (flag == 101) {
            AppSellerData appSellerData = (AppSellerData) obj;
            Intent intentUpdata = new Intent(ShortCutDialogActivity.this, UpLoadApplyImgActivity.class);
            intentUpdata.putExtra("appSellerData", appSellerData);
            intentUpdata.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
            intentUpdata.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
            intentUpdata.putExtra("switchUserState", "a");
            startActivity(intentUpdata);
            finish();
        }
    } 

    /**
     * Inner, not static, so finish() acts on the enclosing activity; it is only ever registered
     * for ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    class InnerRecevier extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The broadcast may have no reason extra, and reasons other than the home and
                // recent-apps keys are ignored, so the card stays open for them.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //Home按键
                        finish();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        finish();
                    }
                }
            }
        }

    }
}
