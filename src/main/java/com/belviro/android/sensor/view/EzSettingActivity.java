/*
 * Shows settings for one of three kinds of device: a camera, a gateway, or a detector attached to
 * a gateway. One of three static starters puts the device into the intent. initIntent reads it
 * back, and initViews picks the panel to show; for a camera, loadCameraInfo first fetches details
 * over HTTP. onViewClicked sends taps to rename, delete, alert, defence, Wi-Fi, upgrade and
 * encryption actions. Delete and encryption post requests, and their replies either revert the
 * toggle or close the screen; an event-bus subscription keeps the shown name in step with renames.
 */
package com.belviro.android.sensor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.videogo.util.LogUtil;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.ezsdk.regist.ActivityUtils;
import com.belviro.android.ezsdk.utils.DataManager;
import com.belviro.android.ezsdk.utils.VerifyCodeInput;
import com.belviro.android.sensor.DefenceBeanDao;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.adapter.SensorDeviceAdapter;
import com.belviro.android.sensor.ezbean.DefenceBean;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SingleGwInfo;
import com.belviro.android.sensor.view.alert.AlertSettingActivity;
import com.belviro.android.sensor.view.defence.BoxDefenceActivity;
import com.belviro.android.sensor.view.defence.SingleDefenceSettingActivity;
import com.belviro.android.sensor.view.upgrade.EzUpdateActivity;
import com.belviro.android.sensor.view.wificonfig.AutoWifiNetConfigActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设备设置
 */
public class EzSettingActivity extends EzBaseActivity {

    /**
     * Intent extra keys shared with the rename screen. The starters use the literal "isGateway",
     * which equals the value of isGateway.
     */
    public static final String deviceNameStr="deviceName",isGateway="isGateway",CameraDevice = "cameraDevice",isCamera="isCamera";

    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.detector_info)
    RelativeLayout detectorInfo;

    /**
     * Name, serial and icon are shared by all three panels and are filled from whichever device
     * this screen shows.
     */
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.device_serail)
    TextView deviceSerail;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    /**
     * The detector panel shows either this view or outLine, chosen by the detector's olStatus.
     */
    @BindView(R.id.online_device_status)
    TextView deviceStatus;

    @BindView(R.id.gateway_info)
    RelativeLayout gatewayInfo;
    @BindView(R.id.gateway_info_online)
    RelativeLayout gatewayOnline;
    @BindView(R.id.gateway_info_outline)
    RelativeLayout gatewayOutline;

    @BindView(R.id.camera_info)
    RelativeLayout cameraInfo;
    /**
     * Used as the camera's video-encryption switch. Its checked state is set from isEncrypt and
     * flipped back whenever an encryption change is cancelled or fails.
     */
    @BindView(R.id.tog_defence)
    ToggleButton togDefence;

    @BindView(R.id.outline_ll)
    LinearLayout outLine;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_device_version_code)
    TextView tvVersion;
    @BindView(R.id.tv_camera_version_code)
    TextView tvCameraVersion;
    @BindView(R.id.link_device)
    TextView linkDevice;

    //各种信息
    //子设备信息
    private DefenceBean mSensorItem;
    /**
     * Gateway passed under "box"; for a detector it is the parent gateway.
     */
    private EzDeviceListBean.DeviceItem mBoxDevice;
    /**
     * Set only when the camera extra is present. When it is non-null, the camera branch wins over
     * the gateway and detector branches everywhere.
     */
    private EzDeviceListBean.DeviceItem mCameraDevice;
    /**
     * Filled from the camera-info reply; stays null until that reply arrives, or if parsing yields
     * no data.
     */
    private SingleGwInfo.SingleDeviceInfo mCameraInfo;

    /**
     * Comes from the intent and is non-null only via startFromDetector. It keys the local database
     * lookup and the single-defence screen.
     */
    private String detectorSerial;
    private boolean isGatewaybo = false;
    /**
     * True exactly when a camera was passed in initIntent.
     */
    private boolean isCamerabo = false;
    /**
     * Non-cancelable progress dialog, shown while an encryption request runs.
     */
    private AlertDialog dialog;

    /**
     * 1 means encryption is on; it stays 0 until camera info arrives, so the toggle starts
     * unchecked.
     */
    private int isEncrypt;


    /**
     * With isGateway false and no detector serial, initViews falls into the detector branch.
     */
    public static void startFromGateway(Context context, boolean isGateway, EzDeviceListBean.DeviceItem mBoxDevice) {
        Intent it = new Intent(context, EzSettingActivity.class);
        it.putExtra("box", mBoxDevice);
        it.putExtra("isGateway", isGateway);
        context.startActivity(it);
    }

        /**
         * Passes both the parent gateway and the detector serial; initViews needs the gateway to
         * label linkDevice.
         */
        public static void startFromDetector(Context context, boolean isGateway, EzDeviceListBean.DeviceItem mBoxDevice, String detectorSerail) {
        Intent it = new Intent(context, EzSettingActivity.class);
        it.putExtra("box", mBoxDevice);
        it.putExtra("detectorSerial", detectorSerail);
        it.putExtra("isGateway", isGateway);
        context.startActivity(it);
    }

    /**
     * Only the camera is passed, so isGatewaybo defaults to false and mBoxDevice stays null.
     */
    public static void startFromCamera(Context context, EzDeviceListBean.DeviceItem mCameraDevice){
        Intent it = new Intent(context, EzSettingActivity.class);
        it.putExtra(CameraDevice, mCameraDevice);
        context.startActivity(it);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        EzDeviceListBean.DeviceItem boxDevice = (EzDeviceListBean.DeviceItem) intent.getSerializableExtra("box");
        EzDeviceListBean.DeviceItem Camera = (EzDeviceListBean.DeviceItem) intent.getSerializableExtra(CameraDevice);
        detectorSerial = intent.getStringExtra("detectorSerial");
        isGatewaybo = intent.getBooleanExtra("isGateway", false);

        // A missing extra leaves the field unchanged rather than overwriting it with null.
        if (null != boxDevice) {
            mBoxDevice = boxDevice;
        }

        if (null != Camera) {
            mCameraDevice = Camera;
            isCamerabo = true;
        }
    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.setting);
        loadSensorItem();
        if (mCameraDevice != null){
            // The camera panel is filled only in the reply callback, so its fields stay empty
            // until the request succeeds.
            loadCameraInfo();
        } else if (isGatewaybo) {
            gatewayInfo.setVisibility(View.VISIBLE);
            detectorInfo.setVisibility(View.GONE);
            cameraInfo.setVisibility(View.GONE);
            deviceName.setText(mBoxDevice.getDeviceName());
            deviceSerail.setText(mBoxDevice.getDeviceSerial());
            deviceIcon.setImageResource(R.mipmap.ez_gateway_icon);

            // Status 0 shows the offline view; any other value shows the online view.
            if (mBoxDevice.getStatus() == 0){
                gatewayOnline.setVisibility(View.GONE);
                gatewayOutline.setVisibility(View.VISIBLE);
            }else{
                gatewayOnline.setVisibility(View.VISIBLE);
                gatewayOutline.setVisibility(View.GONE);
            }

            tvVersion.setText(mBoxDevice.getDeviceVersion());
            // Only the defence values 0, 8 and 16 are mapped, to sleep, at home and outside; any
            // other value leaves tvMode as the layout set it.
            int defence = mBoxDevice.getDefence();
            switch (defence){
                case 0:
                    tvMode.setText(R.string.sleep);
                    break;
                case 8:
                    tvMode.setText(R.string.athome);
                    break;
                case 16:
                    tvMode.setText(R.string.outside);
                    break;
            }

        } else {
            detectorInfo.setVisibility(View.VISIBLE);
            gatewayInfo.setVisibility(View.GONE);
            cameraInfo.setVisibility(View.GONE);
            // If the database has no record for the serial, the detector panel stays unfilled.
            if (mSensorItem != null) {
                deviceName.setText(mSensorItem.getLocation());
                deviceSerail.setText(mSensorItem.getDetectorSerial());
                // Upper-casing with Locale.ROOT keeps the image lookup key the same whatever the
                // device locale is.
                deviceIcon.setImageResource(SensorDeviceAdapter.getDeviceImgId(mSensorItem.getDetectorType().toUpperCase(Locale.ROOT)));

                if (mSensorItem.getOlStatus() == 1) {
                    deviceStatus.setVisibility(View.GONE);
                    outLine.setVisibility(View.VISIBLE);
                } else {
                    deviceStatus.setVisibility(View.VISIBLE);
                    outLine.setVisibility(View.GONE);
                }

                // Shows the name of the parent gateway the detector belongs to.
                linkDevice.setText(mBoxDevice.getDeviceName());
            }
        }
    }

    //从数据库查询子设备信息
    private void loadSensorItem() {
        DefenceBean sensorItem = DefenceBeanDao.newInstance().findByDetectorSerial(detectorSerial);
        if (null != sensorItem) {
            mSensorItem = sensorItem;
        }
    }

    @Override
    public void initData() {
        // Made non-cancelable so the user cannot dismiss it while an encryption request is still
        // running.
        dialog = new AlertDialog.Builder(this).setMessage(R.string.modifying).setCancelable(false).create();
    }


    private void loadCameraInfo() {
        x.http().post(EzHttpManager.getSingleDeviceInfo(mCameraDevice.getDeviceSerial()), new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("test", result);
                // If the reply holds no data, isEncrypt keeps 0. initCameraInfo still runs,
                // because the name, serial and version come from mCameraDevice and not from the
                // reply.
                SingleGwInfo gwBean = new Gson().fromJson(result, SingleGwInfo.class);
                if (null != gwBean) {
                    mCameraInfo = gwBean.getData();
                }
                if (null != mCameraInfo){
                    isEncrypt = mCameraInfo.getIsEncrypt();
                }
                initCameraInfo();
            }
        });
    }

    private void initCameraInfo() {
        deviceName.setText(mCameraDevice.getDeviceName());
        deviceSerail.setText(mCameraDevice.getDeviceSerial());
        tvCameraVersion.setText(mCameraDevice.getDeviceVersion());
        cameraInfo.setVisibility(View.VISIBLE);
        detectorInfo.setVisibility(View.GONE);
        gatewayInfo.setVisibility(View.GONE);
        deviceIcon.setImageResource(R.drawable.device_camera);

        //加密开关
        if (isEncrypt == 1){
            togDefence.setChecked(true);
        }else{
            togDefence.setChecked(false);
        }
    }



    @OnClick({R.id.device_info,R.id.delete_device,2131298539,
              R.id.rl_defence, R.id.rl_alert_setting,R.id.safe_defence,
              R.id.wifi_info,R.id.camera_wifi_info, R.id.tog_defence,
              R.id.tv_device_version ,R.id.tv_camera_version})
    public void onViewClicked(View v) {
        // Dispatches on the clicked view's id, so each case handles one control from the @OnClick
        // list.
        switch (v.getId()) {
            case R.id.device_info:
                //设备信息，重命名等(网关摄像头)
                Intent intent = new Intent(EzSettingActivity.this, RenameActivity.class);
                // The detector serial is added only when the screen shows a detector, so the
                // rename screen can tell which detector to rename.
                if (!isGatewaybo && mSensorItem != null && mCameraDevice == null) {
                    intent.putExtra("detectorSerial", mSensorItem.getDetectorSerial());
                }
                // Sends the camera when there is one, otherwise the gateway. The extras isCamera
                // and isGateway tell the rename screen which kind it got.
                intent.putExtra("box", mCameraDevice==null ? mBoxDevice : mCameraDevice);
                if (mCameraDevice != null) {
                    intent.putExtra(isCamera, true);
                }
                intent.putExtra(isGateway,isGatewaybo);
                // Passes the name currently on screen, trimmed, so the rename screen can start
                // from it.
                intent.putExtra(deviceNameStr,deviceName.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.delete_device:
                //删除设备(网关摄像头)弹窗提示
                AlertDialog deleteDialog = new AlertDialog.Builder(this).setMessage(R.string.delete_device_hint)
                        .setNegativeButton(vn.soltarix.mediapicker.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picks the delete target. A camera screen deletes the camera, a
                                // gateway screen deletes the gateway, and a detector screen
                                // deletes the detector by both its gateway serial and its own
                                // serial.
                                if (isGatewaybo || isCamerabo) {
                                    if (mCameraDevice != null){
                                        delete( EzHttpManager.deleteDevice(mCameraDevice.getDeviceSerial()));
                                    }else{
                                        delete( EzHttpManager.deleteDevice(mBoxDevice.getDeviceSerial()));
                                    }
                                } else if (mSensorItem != null) {
                                    delete(EzHttpManager.deleteDetector(mBoxDevice.getDeviceSerial(),mSensorItem.getDetectorSerial()));
                                }
                                dialog.dismiss();
                            }
                        }).create();
                deleteDialog.show();
                break;
            case R.id.rl_alert_setting:
                //告警设置
                Intent intent1 = new Intent(EzSettingActivity.this, AlertSettingActivity.class);
                intent1.putExtra("box", mBoxDevice);
                startActivity(intent1);
                break;
            case R.id.rl_defence:
                SingleDefenceSettingActivity.startFromSingle(EzSettingActivity.this, mBoxDevice, detectorSerial);
                break;
            case R.id.safe_defence:
                //网关的安防模式
                BoxDefenceActivity.startFromBox(EzSettingActivity.this, mBoxDevice);
                break;
            case R.id.wifi_info:
                if (mBoxDevice != null){
                    //网关的WiFi设置
                    AutoWifiNetConfigActivity.start(EzSettingActivity.this, mBoxDevice.getDeviceSerial(),"",mBoxDevice.getDeviceType());
                }
                break;
            case R.id.camera_wifi_info:
                if (mCameraDevice != null){
                    //摄像头的WiFi设置
                    AutoWifiNetConfigActivity.start(EzSettingActivity.this, mCameraDevice.getDeviceSerial(),"",mCameraDevice.getDeviceType());
                }
                break;
            case R.id.iv_back: // the back arrow the checked-in binding wires
            case 2131298539:
                //标题栏返回(网关摄像头)
                EzSettingActivity.this.finish();
                break;
            case R.id.tog_defence:
                // A ToggleButton changes its checked state before its click listener runs. So
                // unchecked here means the user asked to turn encryption off, which needs a verify
                // code; checked means turn it on, which needs none.
                if (mCameraDevice != null) {
                    if (!togDefence.isChecked()) {
                        // Clears any stored code for this camera before asking for a new one.
                        DataManager.getInstance().setDeviceSerialVerifyCode(this,mCameraDevice.getDeviceSerial(),null);
                        VerifyCodeInput.VerifyCodeInputDialog(EzSettingActivity.this, mCameraDevice.getDeviceSerial(),new VerifyCodeInput.VerifyCodeInputListener() {
                            @Override
                            public void cancel() {
                                Toast.makeText(EzSettingActivity.this, "您已取消选择", Toast.LENGTH_LONG).show();
                                // Cancelling flips the toggle back to its state before the tap.
                                togDefence.setChecked(!togDefence.isChecked());
                            }

                            @Override
                            public void onInputVerifyCode(String verifyCode) {
                                LogUtil.debugLog("ezsdk", "verify code is " + verifyCode);
                                // An empty code is refused and the toggle reverts, so no close
                                // request is sent.
                                if (TextUtils.isEmpty(verifyCode)) {
                                    Toast.makeText(EzSettingActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                                    togDefence.setChecked(!togDefence.isChecked());
                                } else {
                                    // The code is stored before the request is sent; encryptOnOff
                                    // clears it again once the close succeeds.
                                    DataManager.getInstance().setDeviceSerialVerifyCode(EzSettingActivity.this,mCameraDevice.getDeviceSerial(),verifyCode);
                                    encryptOnOff(false, EzHttpManager.closeVideoEncrpy(mCameraDevice.getDeviceSerial(),verifyCode));
                                }
                            }
                        }).show();
                    } else {
                        encryptOnOff(true, EzHttpManager.openVideoEncrpy(mCameraDevice.getDeviceSerial()));
                    }
                }
                break;
            case R.id.tv_camera_version:
            case R.id.tv_device_version:
                EzUpdateActivity.start(EzSettingActivity.this,deviceSerail.getText().toString().trim());
                break;


        }
    }

    /**
     * open is the requested state: true opens encryption, false closes it. Any code other than
     * "200" reverts the toggle.
     */
    private void encryptOnOff(final boolean open, RequestParams params) {
        // Blocks the screen with the modal dialog until the reply or error callback dismisses it.
        show();
        x.http().post(params, new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("test", result);
                EzSettingActivity.this.dismiss();
                EzBaseResult baseResult = new Gson().fromJson(result, EzBaseResult.class);
                if (!baseResult.getCode().equals("200")){
                    togDefence.setChecked(!togDefence.isChecked());
                }else if (!open){
                    DataManager.getInstance().setDeviceSerialVerifyCode(EzSettingActivity.this,mCameraDevice.getDeviceSerial(),null);
                }
                // The server's message is shown on success and on failure alike.
                Toast.makeText(EzSettingActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                EzSettingActivity.this.dismiss();
                // A network error also flips the toggle back, so its state matches the unchanged
                // device.
                togDefence.setChecked(!togDefence.isChecked());
                Toast.makeText(EzSettingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both guards let callers invoke this freely: it does nothing before initData has created the
     * dialog or while the dialog is already showing.
     */
    private void show() {
        if (null != dialog)
            if (!dialog.isShowing())
                dialog.show();
    }

    private void dismiss() {
        if (null != dialog)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    private void delete(RequestParams params) {
        x.http().post(params, new EzResultCallback<String>(EzSettingActivity.this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                EzBaseResult ezBaseResult = new Gson().fromJson(result, EzBaseResult.class);
                // When removeEzStr returns null, the raw server message is shown instead.
                String replaceStr = ActivityUtils.removeEzStr(EzSettingActivity.this, ezBaseResult.getMsg());
                Toast.makeText(EzSettingActivity.this, replaceStr!=null ? replaceStr:ezBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
                // Only code "200" counts as deleted. The event carries isGatewaybo so subscribers
                // know whether a gateway was removed, and then the screen closes.
                if (ezBaseResult.getCode().equals("200")){
                    //发送删除设备事件
                    EventBus.getDefault().post(new EzEventMsg.EzDeleteDeviceEvent(isGatewaybo));
                    //finish当前页面
                    EzSettingActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(EzSettingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameDevice(EzEventMsg.EzRenameDeviceEvent event){
        if (mBoxDevice!=null){
            mBoxDevice.setDeviceName(event.reName);
        }

        if (mSensorItem != null){
            mSensorItem.setLocation(event.reName);
        }

        if (isGatewaybo || isCamerabo){
            deviceName.setText(event.reName);
        }else if (mSensorItem != null) {
            deviceName.setText(mSensorItem.getLocation());
        }

    }

    @Override
    public void finish() {
        super.finish();
        if (mBoxDevice!=null)
        finish(mBoxDevice.getDeviceSerial());
    }
}
