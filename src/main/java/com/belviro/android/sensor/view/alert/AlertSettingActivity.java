/*
 * Shows the alarm settings for a gateway device passed in the launching intent. It queries that
 * device over HTTP, shows its alarm sound mode, and turns message subscription on or off from a
 * toggle. initIntent must fill mBoxDevice before initData uses it. The success callback stores
 * deviceInfo, which the voice row then hands to AlertVoiceChooseActivity. When that screen posts a
 * sound-change event, onAlertSoundChangeEvent sets a flag, and onResume then reloads the data
 * after a delay.
 */
package com.belviro.android.sensor.view.alert;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.GatewayManager;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SingleGwInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

/**
 * Function:警报器设置
 */
public class AlertSettingActivity extends EzBaseActivity {

    /**
     * Intent extra key for deviceInfo; AlertVoiceChooseActivity reads the same constant, so both
     * sides stay in step if it changes.
     */
    public static final String SignleDeviceInfo = "singleDeviceInfo";
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.tv_setting)
    TextView tvVoiceSetting;
    @BindView(R.id.msg_switch)
    ToggleButton msgSwitch;
    /**
     * Raw alarm sound mode from the last successful query; it is passed to
     * GatewayManager.setVoiceMode to choose the label.
     */
    private int soundMode;
    private EzDeviceListBean.DeviceItem mBoxDevice;
    /**
     * Created while the activity is built on the main thread, so the delayed reload posted in
     * onResume runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by the sound-change event and never cleared, so once set, every later resume
     * reloads.
     */
    private boolean isRequestData = false;
    private SingleGwInfo singleGwInfo;
    private SingleGwInfo.SingleDeviceInfo deviceInfo;



    @Override
    public int getLayoutId() {
        return R.layout.activity_alert_setting;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        //获取上一个页面传过来的网关设备
        mBoxDevice = (EzDeviceListBean.DeviceItem) getIntent().getSerializableExtra("box");
    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.alert_setting_title);
    }

    @Override
    public void initData() {
        // Without a device from the intent no request is made, so deviceInfo stays null and the
        // voice screen gets no extra.
        if(mBoxDevice!=null){
            //查询该设备信息
            x.http().post(EzHttpManager.getSingleDeviceInfo(mBoxDevice.getDeviceSerial()), new EzResultCallback<String>(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("test",result);
                    //解析数据,获取单个设备信息
                    singleGwInfo = new Gson().fromJson(result, SingleGwInfo.class);

                    // Gson returns null for an empty body; if that happens, deviceInfo keeps any
                    // value from an earlier load.
                    if(singleGwInfo!=null){
                        deviceInfo = singleGwInfo.getData();
                    }

                    if(deviceInfo!=null){
                        //获取声音模式
                        soundMode = deviceInfo.getAlarmSoundMode();
                        // A result of -1 means there is no label, so the text is left as it was;
                        // any other result is passed to setText(int) and used as a string resource
                        // id.
                        if(GatewayManager.setVoiceMode(soundMode)!=-1){
                            tvVoiceSetting.setText(GatewayManager.setVoiceMode(soundMode));
                        }

                    }

                }
            });
        }

    }




    /**
     * Asks the server to send messages for this device's serial and shows the server's message as
     * a toast; it relies on mBoxDevice having been set.
     */
    private void sub() {
        x.http().post(EzHttpManager.subscribeMsg(mBoxDevice.getDeviceSerial()), new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                EzBaseResult ezBaseResult = new Gson().fromJson(result, EzBaseResult.class);
                Toast.makeText(AlertSettingActivity.this, ezBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counterpart of sub that cancels the subscription; the reply is handled the same way.
     */
    private void unsub() {
        x.http().post(EzHttpManager.unsubscribeMsg(mBoxDevice.getDeviceSerial()), new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                EzBaseResult ezBaseResult = new Gson().fromJson(result, EzBaseResult.class);
                Toast.makeText(AlertSettingActivity.this, ezBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.back, 2131300418, 2131299736})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The device info is attached only when a query has succeeded; without it
            // AlertVoiceChooseActivity finishes right away in its initIntent.
            case R.id.rl_alert_voice:
                Intent intent = new Intent(this, AlertVoiceChooseActivity.class);
                if(singleGwInfo!=null){
                    intent.putExtra(SignleDeviceInfo,deviceInfo);
                }
                startActivity(intent);
                break;
            case R.id.rl_alert_sound_switch:
                // The toggle is flipped first, and its new state picks the request; it stays
                // flipped even if the request fails.
                msgSwitch.setChecked(!msgSwitch.isChecked());
                if (msgSwitch.isChecked()) {
                    sub();
                } else {
                    unsub();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean useEventBus() {
        // Returning true opts this screen into event delivery, which onAlertSoundChangeEvent
        // depends on.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user saves a mode, the voice screen posts the event and finishes, this
        // screen resumes, waits 600 ms, and initData queries the device again.
        if(isRequestData){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            },600);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertSoundChangeEvent(EzEventMsg.EzAlertSoundChangeEvent event) {
        // Only records that a reload is needed; the request itself is made in onResume.
        isRequestData = true;
    }
}
