/*
 * Shows a device's current and newest firmware versions and, when an upgrade is reported, lets the
 * user open the upgrade screen. start passes the serial as the "deviceSerial" extra, and initData
 * reads it and runs GetDeviceInfoTask. The task fetches the version from the SDK on a background
 * thread into mDeviceVersion, or records an error code. Back on the main thread it either fills
 * the views through setupDeviceInfo or reacts to that error code.
 */
package com.belviro.android.sensor.view.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.util.LogUtil;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.ezsdk.regist.ActivityUtils;

public class EzUpdateActivity extends EzBaseActivity {

    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(2131298539)
    ImageView ivBack;
    @BindView(R.id.tv_device_version_code)
    TextView tvDeviceVersionCode;
    @BindView(R.id.version_notice)
    ImageView versionNotice;
    @BindView(R.id.tv_device_new_version_code)
    TextView tvDeviceNewVersionCode;
    @BindView(R.id.version_newest)
    TextView versionNewest;
    @BindView(R.id.version_layout)
    LinearLayout versionLayout;
    @BindView(R.id.version_arrow)
    ImageView versionArrow;
    @BindView(R.id.activity_ez_update)
    LinearLayout activityEzUpdate;

    private String mDeviceSerial;
    private EZDeviceVersion mDeviceVersion;

    /**
     * Callers must supply the serial under this key, because initData reads the same key.
     */
    public static final void start(Context context, String deviceSerial) {
        Intent intent = new Intent(context, EzUpdateActivity.class);
        intent.putExtra("deviceSerial", deviceSerial);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        //标题初始化
        textTopTitle.setText("版本升级");
    }

    @Override
    public void initData() {
        mDeviceSerial = getIntent().getStringExtra("deviceSerial");
        // With no serial the task started below still runs, but it returns false without calling
        // the SDK.
        if (mDeviceSerial == null) {
            Toast.makeText(EzUpdateActivity.this, "设备未添加或已删除", Toast.LENGTH_SHORT).show();
            finish();
        }
        new GetDeviceInfoTask().execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ez_update;
    }

    @OnClick(2131298539)
    public void onViewClicked(View view) {
        // Only the back image is routed here, so the single case closes the screen.
        switch (view.getId()) {
            case 2131298539:
                finish();
        }
    }

    private class GetDeviceInfoTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Stays 0 unless the SDK throws, so a false result for a missing serial falls to the
         * default toast.
         */
        private int mErrorCode;

        public GetDeviceInfoTask() {
            mErrorCode = 0;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                if (mDeviceSerial == null) {
                    return false;
                }

                // Written on the background thread and read later in setupDeviceInfo, which
                // onPostExecute calls on the main thread after this returns.
                mDeviceVersion = NewApplication.getOpenSDK().getDeviceVersion(mDeviceSerial);
                return true;
            } catch (BaseException e) {
                // The exception's attached object is cast to ErrorInfo to get the SDK error code.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog("EzUpdate", errorInfo.toString());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {

                setupDeviceInfo();
            } else {
                // 获取失败
                switch (mErrorCode) {
                    case 120006:
                        Toast.makeText(EzUpdateActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 110002:
                        ActivityUtils.handleSessionException(EzUpdateActivity.this);
                        break;
                    case 120004:
                        ActivityUtils.handleSessionException(EzUpdateActivity.this);
                        break;
                    default:
                        Toast.makeText(EzUpdateActivity.this, "设备状态有误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    //构建设备的固件信息
    private void setupDeviceInfo() {

        // The task can complete after the screen is closing, so no views are touched in that case.
        if (isFinishing()) {
            return;
        }

        boolean bHasUpgrade;//是否需要更新
        if (mDeviceVersion != null) {

            // Any nonzero flag counts as an available upgrade.
            bHasUpgrade = (mDeviceVersion.getIsNeedUpgrade() != 0);
            tvDeviceVersionCode.setText(mDeviceVersion.getCurrentVersion());
            tvDeviceNewVersionCode.setText(mDeviceVersion.getNewestVersion());
            if (bHasUpgrade) {
                versionNotice.setVisibility(View.VISIBLE);
                versionNewest.setText("发现新版本");
                versionArrow.setVisibility(View.VISIBLE);
                // The row is clickable only in this branch and opens EZUpgradeDeviceActivity with
                // the same serial. The else branch removes the listener so none is left over from
                // an earlier result.
                versionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EzUpdateActivity.this, EZUpgradeDeviceActivity.class);
                        intent.putExtra("deviceSerial", mDeviceSerial);
                        startActivity(intent);
                    }
                });
            } else {
                versionNotice.setVisibility(View.GONE);
                versionNewest.setText("已是最新版本");
                versionArrow.setVisibility(View.INVISIBLE);
                versionLayout.setOnClickListener(null);
            }
            versionLayout.setVisibility(View.VISIBLE);
        } else {
            // A null version hides the whole row.
            versionLayout.setVisibility(View.GONE);
        }
    }
}
