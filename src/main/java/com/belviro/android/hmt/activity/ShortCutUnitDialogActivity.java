/*
 * Shows a dialog-style card for a user shortcut that also labels the account type, using avatar,
 * name, "storeId", "userId" and "version" intent extras. initView sets the left button's label or
 * hides it from login state, ownership and storeId, and sets the type label from version. A left
 * tap either sends a request tagged 101, whose result onReceiveMsg turns into an
 * UpLoadApplyImgActivity launch, or shows a toast, or opens the shop page. The right tap closes
 * any existing MyCloudActivity before opening a fresh one. A runtime receiver closes the card on
 * the home or recent-apps key.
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

public class ShortCutUnitDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgIcon;
    private TextView mTvName;
    private TextView mTvLeft;
    private TextView mTvRight;
    private RelativeLayout mRlView;
    private View divider;
    private TextView mTvType;
    /**
     * Registered in onCreate and released in onDestroy; the same instance has to be passed to both
     * calls.
     */
    private InnerRecevier innerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_unit_shortcut);

        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Runtime registration ties the receiver to this activity's lifetime, ending at the
        // unregister in onDestroy.
        registerReceiver(innerReceiver, intentFilter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this matching unregister, the receiver registered in onCreate would outlive the
        // activity.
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
        mTvType = (TextView) findViewById(R.id.tv_type);
        divider = findViewById(R.id.view);

        ImageLoadUtil.INSTANCE.loadCircle(this, getIntent().getStringExtra("icon"), mImgIcon,
                R.mipmap.head_default);
        mTvName.setText(getIntent().getStringExtra("name"));

        // Owners get the open-store label when storeId is "0" or "-1" and the enter-store label
        // otherwise. For non-owners and logged-out users those two ids hide the left button and
        // divider, leaving only the right action.
        if (NewApplication.instance.isLogin()) {
            // A missing "userId" extra simply fails this equals check, so the viewer is treated as
            // a non-owner.
            if (NewApplication.instance.getHmtUser().getUserid()
                    .equals(getIntent().getStringExtra("userId"))) {
                // TextUtils.equals tolerates null, so an absent storeId is handled like a real
                // store id and gets the enter-store label.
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
        // A missing "version" extra defaults to -1, so any value other than 2, including none,
        // shows the second type label.
        if (getIntent().getIntExtra("version", -1) == 2) {
            mTvType.setText("创客版");
        } else {
            mTvType.setText("单位版");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Repeats initView's storeId split on tap. "0" starts the request, "-1" shows a
                // closed-or-expired toast even to an owner shown the open-store label, and any
                // other value, null included, opens the shop page.
                if (TextUtils.equals(getIntent().getStringExtra("storeId"), "0")) {
                    String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
                    RequestParams params = new RequestParams(url);
                    params.addQueryStringParameter("wd", "xUtils");
                    // The 101 here must match the flag checked in onReceiveMsg, or the response is
                    // dropped.
                    PostEntity entity = new PostEntity(ShortCutUnitDialogActivity.this, 101, AppSellerData.class, params);
                    // The card is not finished here; it closes in onReceiveMsg after the response
                    // arrives.
                    HttpUtils.getInstance().postEntity(entity);
                } else if (TextUtils.equals(getIntent().getStringExtra("storeId"), "-1")) {
                    ToastTools.show(ShortCutUnitDialogActivity.this, "该店铺已关闭或过期");
                } else {
                    ShopFrontPageActivity.start(this, getIntent().getStringExtra("storeId"));
                    finish();
                }
                break;
            case R.id.tv_right:
                // MyCloudActivity exposes a static reference to its live instance; it is finished
                // first, so the launch below leaves one MyCloudActivity rather than stacking a
                // second.
                if (MyCloudActivity.myCloudActivity != null) {
                    MyCloudActivity.myCloudActivity.finish();
                }
                Intent mct = new Intent(this, MyCloudActivity.class);
                // The card's userId is sent under "uName", with the fixed "uShort" marker extra.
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
        // Handles only the 101 response. State 0 gives "APPLY", any other state gives "REFUSE";
        // resInfo version 2 gives "CLIENT", anything else "UNIT". Example: state 0, version 1
        // gives APPLY and UNIT.
        if (flag == 101) {
            AppSellerData appSellerData = (AppSellerData) obj;
            Intent intentUpdata = new Intent(ShortCutUnitDialogActivity.this, UpLoadApplyImgActivity.class);
            intentUpdata.putExtra("appSellerData", appSellerData);
            intentUpdata.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
            intentUpdata.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
            intentUpdata.putExtra("switchUserState", "a");
            startActivity(intentUpdata);
            finish();
        }
    }

    /**
     * Non-static so finish() closes the enclosing card; it receives only
     * ACTION_CLOSE_SYSTEM_DIALOGS because of the filter in onCreate.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A broadcast without a reason, or with any reason besides the home and
                // recent-apps keys, leaves the card open.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        finish();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        finish();
                    }
                }
            }
        }
    }
}
