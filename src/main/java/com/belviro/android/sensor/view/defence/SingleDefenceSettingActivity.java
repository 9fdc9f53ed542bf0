/*
 * Edits the defence modes of one detector, identified by serial, under a box. initViews loads the
 * detector's DefenceBean from the local DefenceBeanDao and, if its type supports defence, shows
 * three toggles set from the stored flags, otherwise three plain text labels. initData attaches
 * click listeners that send the new state for mode 0, 1 or 2 to the server, flipping the toggle
 * back on rejection or network error and posting a change event on any reply. Closing the screen
 * also calls the base class's finish overload with the box serial.
 */
package com.belviro.android.sensor.view.defence;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.DefenceBeanDao;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.ezbean.DefenceBean;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SensorType;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 单个探测器的布防设置
 */

public class SingleDefenceSettingActivity extends EzBaseActivity {


    public static final String DetectorSerial = "detectorSerial";
    /**
     * Intent keys shared by startFromSingle and initIntent; changing one without the other loses
     * the extra.
     */
    public static final String BoxDevice = "BoxDevice";
    @BindView(R.id.home_tv_defence)
    TextView homeTvDefence;
    @BindView(R.id.outer_tv_defence)
    TextView outerTvDefence;
    @BindView(R.id.sleep_tv_defence)
    TextView sleepTvDefence;
    @BindView(R.id.sleep_tog_defence)
    ToggleButton sleepTogDefence;
    @BindView(R.id.home_tog_defence)
    ToggleButton homeTogDefence;
    @BindView(R.id.out_tog_defence)
    ToggleButton outTogDefence;
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    private String detectorSerial;
    private EzDeviceListBean.DeviceItem mBoxDevice;
    private Handler mHandler = new Handler();
    private DefenceBean mSensorItem;

    /**
     * Sent unchanged as the mode value of the request, unlike the fragment, which maps SensorType
     * constants to these numbers.
     */
    private static final int homeMode = 0;
    private static final int outMode = 1;
    private static final int sleepMode = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_defence_setting;
    }

    @BindView(R.id.defence_hint)
    TextView defenceHint;

    /**
     * 打开单个探测器的布防设置
     *
     * @param context
     * @param mBoxDevice
     * @param detectorSerial
     */
    public static void startFromSingle(Context context, EzDeviceListBean.DeviceItem mBoxDevice, String detectorSerial) {
        Intent defenceSetIntent = new Intent(context, SingleDefenceSettingActivity.class);
        defenceSetIntent.putExtra(SingleDefenceSettingActivity.DetectorSerial, detectorSerial);
        defenceSetIntent.putExtra(SingleDefenceSettingActivity.BoxDevice, mBoxDevice);
        context.startActivity(defenceSetIntent);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        // Either value is null when the extra is missing; loadSensorItem then finds nothing and
        // the toggles stay hidden.
        this.detectorSerial = intent.getStringExtra(DetectorSerial);
        this.mBoxDevice = (EzDeviceListBean.DeviceItem) intent.getSerializableExtra(BoxDevice);

    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.detector_defence_title);
        // Must run before initSensor, which decides visibility from mSensorItem.
        loadSensorItem();   // 加载传感器数据
        initSensor();   // 根据传感器类型显示布防开关
    }

    @Override
    public void initData() {
        // A click has already flipped the toggle, so isChecked is the new state: turning the home
        // toggle on sends mode 0 with enable 1.
        homeTogDefence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDefenceMode(homeTogDefence, homeMode, homeTogDefence.isChecked() ? 1 : 0);
            }
        });

        outTogDefence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDefenceMode(outTogDefence, outMode, outTogDefence.isChecked() ? 1 : 0);
            }
        });

        sleepTogDefence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDefenceMode(sleepTogDefence, sleepMode, sleepTogDefence.isChecked() ? 1 : 0);
            }
        });
    }

    private void loadSensorItem() {
        // When no record matches, mSensorItem stays null, and initSensor then takes the
        // unsupported branch.
        DefenceBean homeSensorBean = DefenceBeanDao.newInstance().findByDetectorSerial(detectorSerial);
        if (homeSensorBean != null) {
            this.mSensorItem = homeSensorBean;
        }
    }

    /**
     * 根据传感器的类型,显示支持的联动模式
     */
    private void initSensor() {
        // The toggles are shown only here, where mSensorItem is non-null, so changeDefenceMode can
        // rely on it being set.
        if (mSensorItem != null && SensorType.isDetectorSupportDefence(mSensorItem.getDetectorType())) {
            defenceHint.setText(R.string.detector_defence_support);
            setVisibility(View.GONE, homeTvDefence, outerTvDefence, sleepTvDefence);
            setVisibility(View.VISIBLE, homeTogDefence, outTogDefence, sleepTogDefence);
            // Only a stored value of exactly 1 shows as checked; 0 or any other value shows
            // unchecked.
            homeTogDefence.setChecked(mSensorItem.getAtHomeEnable() == 1);
            outTogDefence.setChecked(mSensorItem.getOutsideEnable() == 1);
            sleepTogDefence.setChecked(mSensorItem.getSleepEnable() == 1);
        } else {
            defenceHint.setText(R.string.detector_defence_no_support);
            setVisibility(View.VISIBLE, homeTvDefence, outerTvDefence, sleepTvDefence);
            setVisibility(View.GONE, homeTogDefence, outTogDefence, sleepTogDefence);
        }
    }


    /**
     *
     * @param toggleButton
     * @param safeMode 布防模式 0 在家 1 外出 2 睡眠
     * @param enable
     */
    private void changeDefenceMode(final ToggleButton toggleButton, int safeMode, int enable) {
        x.http().post(EzHttpManager.setDetectorMode(mSensorItem.getGatewaySerial(), mSensorItem.getDetectorSerial(), safeMode, enable),
                new EzResultCallback<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        EzBaseResult baseResult = new Gson().fromJson(result, EzBaseResult.class);
                        // A code other than "200" means the server refused, so the toggle is
                        // returned to its pre-click state.
                        if (!baseResult.getCode().equals("200")) {
                            toggleButton.setChecked(!toggleButton.isChecked());
                        }
                        // Posted on every server reply, accepted or not, so listening screens
                        // refresh.
                        EventBus.getDefault().post(new EzEventMsg.EzDetectorDefenceModeChangeEvent());
                        Toast.makeText(SingleDefenceSettingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // 请求失败时,恢复togglebutton的状态
                        toggleButton.setChecked(!toggleButton.isChecked());
                        Toast.makeText(SingleDefenceSettingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Applies one visibility value to any number of views, used to swap the text labels and the
     * toggles as groups.
     */
    public void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }


   /**
    * Finishes normally first; the serial overload is called only when a box was passed in.
    */
   @Override
   public void finish(){
       super.finish();
       if(mBoxDevice!=null){
           finish(mBoxDevice.getDeviceSerial());
       }
   }


}
