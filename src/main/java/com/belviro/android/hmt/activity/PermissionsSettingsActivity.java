/*
 * Screen for the app's background-run settings: it records that the permission setup was visited
 * when a user is logged in, and shows whether battery optimization is already ignored for the app.
 * initViews and initDatas override BaseActivity hooks, and setBatteryOptionUI runs again after the
 * battery request returns with RESULT_OK.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.MobileInfoUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;

public class PermissionsSettingsActivity extends BaseActivity  {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_battery_optimize_option)
    TextView mTvBatteryOptimizeOption;
    /**
     * Color resource taken from another library's R class.
     */
    @BindColor(com.mingle.headsUp.R.color.white)
    int white;
    @BindColor(R.color.black)
    int black;
    @BindView(R.id.iv_step_1)
    ImageView mIvStep1;
    @BindView(R.id.iv_step_2)
    ImageView mIvStep2;


    /**
     * Starts this screen with no extras.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, PermissionsSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions_settings;
    }

    @Override
    protected void initViews() {
        mIvBack.setImageResource(R.mipmap.circle_back);
        mTvTitle.setText("使用权限设置");
        mIvRight.setVisibility(View.GONE);

        // With no login user name the preference flag is not written; the early return skips only
        // that step.
        String userName = NewApplication.instance.getLoginUserName();
        if(TextUtils.isEmpty(userName)) return;

        ShareprefrenceUtils.saveBoolean("PERMISSION_SETTINGS_SETED", "PERMISSION_SETTINGS_SETED", true);
    }

    @Override
    protected void initDatas() {
        setBatteryOptionUI();
    }

    private void setBatteryOptionUI() {
        boolean isIgnoringBatteryOptimizations = false;
        // The battery-optimization query is made only from API 23, so older devices always show
        // the option as not yet enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoringBatteryOptimizations = MobileInfoUtils.isIgnoringBatteryOptimizations(this);
        }

        // When already ignoring, the option reads as enabled in black and is disabled; otherwise
        // it offers quick setup in white and stays clickable.
        String batteryOptionText = isIgnoringBatteryOptimizations ? "已开启" : "快速设置";
        int batteryOptionTextColor = isIgnoringBatteryOptimizations ? black : white;



        mTvBatteryOptimizeOption.setText(batteryOptionText);
        mTvBatteryOptimizeOption.setTextColor(batteryOptionTextColor);

        mTvBatteryOptimizeOption.setEnabled( ! isIgnoringBatteryOptimizations);

    }

    /**
     * Request code matched in onActivityResult to refresh the battery option.
     */
    public static final int REQUEST_BATTERY = 111;

    @OnClick({R.id.iv_back, R.id.tv_backgroud_task_option, R.id.tv_battery_optimize_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_backgroud_task_option:
                MobileInfoUtils.openSelfStart();
                break;
            case R.id.tv_battery_optimize_option:
                MobileInfoUtils.requestIgnoreBatteryOptimizations(this, REQUEST_BATTERY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes the label; other results leave the previous state
        // shown.
        if (requestCode == REQUEST_BATTERY && resultCode == RESULT_OK) {
            setBatteryOptionUI();
        }
    }
}
