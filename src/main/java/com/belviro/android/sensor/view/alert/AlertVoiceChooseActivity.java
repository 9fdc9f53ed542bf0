/*
 * Lets the user pick one of three alarm sound modes for a device and send it to the server.
 * initIntent takes the device info from AlertSettingActivity's extra, finishing if it is missing,
 * and marks the matching row. initData seeds currentMode from the device. Tapping a row changes
 * currentMode and the check mark, and the confirm icon posts setAlarmSound. Mode values and row
 * positions differ: mode 1 is row 0, mode 0 is row 1, and mode 2 is row 2.
 */
package com.belviro.android.sensor.view.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SingleGwInfo;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 *警报器音量模式
 */
public class AlertVoiceChooseActivity extends EzBaseActivity {
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.rg_voice_mode)
    RadioGroup rgVoiceMode;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    /**
     * Mode value sent to the server; it stays -1 until initData copies the device's mode.
     */
    private int currentMode  = -1;
    /**
     * Index of the row that has the check mark; -1 means none, so the first setChecked call always
     * draws.
     */
    private int currentChecked  = -1;
    private SingleGwInfo.SingleDeviceInfo singleDeviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alert_voice_choose;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        singleDeviceInfo = (SingleGwInfo.SingleDeviceInfo) getIntent().getSerializableExtra(AlertSettingActivity.SignleDeviceInfo);
        // finish does not stop the lifecycle, so initData also checks for null.
        if (singleDeviceInfo == null) {
            finish();
            return;
        }
        // Any mode other than 0, 1 or 2 leaves no row marked and currentChecked at -1.
        if (singleDeviceInfo.getAlarmSoundMode() == 1) {
            setChecked(0);
            currentChecked = 0;
        } else if (singleDeviceInfo.getAlarmSoundMode() == 0) {
            setChecked(1);
            currentChecked = 1;
        } else if (singleDeviceInfo.getAlarmSoundMode() == 2) {
            setChecked(2);
            currentChecked = 2;
        }
    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.alert_voice_title);
        //右上角对号设置
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setImageResource(R.mipmap.common_title_confirm);
    }

    @Override
    public void initData() {
        if (singleDeviceInfo != null) {
            // Because it starts from the stored mode, confirming without picking a row sends the
            // same mode back.
            currentMode = singleDeviceInfo.getAlarmSoundMode();
        }
    }

    @OnClick({R.id.back, R.id.iv_setting, R.id.ll_long_alert, R.id.ll_short_alert, R.id.tv_selience_alert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_setting:
                changeVoiceMode();
                break;
            case R.id.ll_long_alert:
                // Example: tapping the short row sets currentMode to 0 and moves the mark to row
                // 1.
                currentMode = 1;
                setChecked(0);
                break;
            case R.id.ll_short_alert:
                currentMode = 0;
                setChecked(1);
                break;
            case R.id.tv_selience_alert:
                currentMode = 2;
                setChecked(2);
                break;
            default:
                break;
        }
    }

    //选中对应的选项,0是"常",1是"短",2是"静音"
    private void setChecked(int i) {
        // Repeated taps on the row that is already marked do nothing.
        if (currentChecked != i) {
            // Every child is cast to RadioButton and cleared, so the group must hold only radio
            // buttons, in the order long, short, silent.
            for (int j = 0; j < rgVoiceMode.getChildCount(); j++) {
                RadioButton rb = (RadioButton) rgVoiceMode.getChildAt(j);
                rb.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            }
            RadioButton radioButton = (RadioButton) rgVoiceMode.getChildAt(i);
            radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.mode_check_icon));
            currentChecked = i;
        }
    }

    //改变声音模式请求
    private void changeVoiceMode() {
        // currentMode is read when the request is built, so taps made after sending do not change
        // what is sent.
        x.http().post(EzHttpManager.setAlarmSound(singleDeviceInfo.getDeviceSerial(),currentMode ), new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                EzBaseResult ezBaseResult = new Gson().fromJson(result, EzBaseResult.class);
                Toast.makeText(AlertVoiceChooseActivity.this, ezBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
                // Only code "200" counts as success; any other code shows the message and leaves
                // the screen open. The event carries the new mode, and AlertSettingActivity reacts
                // to it by reloading.
                if (ezBaseResult.getCode().equals("200")) {
                    EventBus.getDefault().post(new EzEventMsg.EzAlertSoundChangeEvent(currentMode));
                    AlertVoiceChooseActivity.this.finish();
                }
            }
        });
    }
}
