/*
 * Binds each device item to a card whose layout depends on whether the device type contains the
 * camera code or the gateway code from EzHttpManager. Camera cards request a snapshot over HTTP
 * and load it as the card background; gateway cards use a fixed background and record their serial
 * in the static SensorType.gatewaySerial. The tag on iv_item_bg ties a pending snapshot to its
 * row: convert clears it, captureCamera sets it to the serial, and the callback loads the picture
 * only if the tag still matches. The mode label is chosen from the item's defence value.
 */
package com.belviro.android.sensor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.ezbean.CapturePic;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SensorType;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

import org.xutils.x;

/**
 * @Description 主页面Ez设备列表的dapter
 */

public class HomeDeviceAdapter extends BaseQuickAdapter<EzDeviceListBean.DeviceItem, BaseViewHolder> {

    public HomeDeviceAdapter(List<EzDeviceListBean.DeviceItem> data) {
        super(R.layout.ez_device_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EzDeviceListBean.DeviceItem item) {

        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.addOnClickListener(R.id.iv_setting);
        // Clearing the tag first means a snapshot still in flight for a recycled row no longer
        // matches if the row is rebound to another device.
        helper.getView(R.id.iv_item_bg).setTag(null);

        // Type is matched by substring, so the code may appear anywhere in the type string; a type
        // matching neither code leaves icons and visibilities as the previous binding set them.
        if (item.getDeviceType().contains(EzHttpManager.cameraDevice)) {
            //摄像头则改变一些UI属性
            helper.setImageResource(R.id.iv_setting, R.drawable.ez_setting);
            helper.setVisible(R.id.device_icon, false);
            helper.setVisible(R.id.tv_mode_show, false);

            // Status 0 is treated as offline: the outline overlay shows and the play icon hides;
            // otherwise the reverse.
            helper.setVisible(R.id.outline_rl, item.getStatus() == 0).addOnClickListener(R.id.outline_bg);
            helper.setVisible(R.id.iv_play_icon, item.getStatus() != 0).addOnClickListener(R.id.iv_play_icon);

            // The request is sent on every bind of a camera row, including rebinding after
            // scrolling.
            captureCamera(helper, item.getDeviceSerial());
        } else if (item.getDeviceType().contains(EzHttpManager.gatewayDevice)) {
            //防盗网关则改变一些UI属性
            SensorType.gatewaySerial = item.getDeviceSerial();
            helper.setImageResource(R.id.iv_setting, R.drawable.ez_detail);
            helper.setImageResource(R.id.iv_item_bg, R.drawable.ez_gateway_bg);
            helper.setVisible(R.id.device_icon, true);
            helper.setVisible(R.id.tv_mode_show, item.getStatus() != 0);
            helper.setVisible(R.id.outline_rl, item.getStatus() == 0).addOnClickListener(R.id.outline_bg);
            helper.setVisible(R.id.iv_play_icon, false);
        }

        // If the defence value matches none of the three constants, info stays null and the label
        // is set to show no text.
        String info = null;
        if (item.getDefence() == SensorType.DEFENCE_ATHOME) {
            info = mContext.getString(R.string.athome_mode);
        } else if (item.getDefence() == SensorType.DEFENCE_OUTER) {
            info = mContext.getString(R.string.outside_mode);
        } else if (item.getDefence() == SensorType.DEFENCE_SLEEP) {
            info = mContext.getString(R.string.sleep_mode);
        }
        helper.setText(R.id.tv_mode_show, info);
    }

    //截取摄像头画面作为背景图
    private void captureCamera(final BaseViewHolder helper, String deviceSerial) {
        // The tag must be set before the request is sent so the callback has the serial to compare
        // against.
        helper.getView(R.id.iv_item_bg).setTag(deviceSerial);
        // Channel number "1" is always requested, so the snapshot is of the camera's first
        // channel.
        x.http().post(
                EzHttpManager.captureCamera(deviceSerial, "1"),
                new EzResultCallback<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The response is parsed into CapturePic and its code compared as the
                        // string "200", not as a number.
                        CapturePic ezResult = new Gson().fromJson(result, CapturePic.class);
                        // Only code "200" loads the picture, and only while the row still shows this
                        // device. Otherwise the background stays as it was.
                        if (ezResult.getCode().equals("200")
                                && deviceSerial.equals(helper.getView(R.id.iv_item_bg).getTag())) {
                            ImageView iv = helper.getView(R.id.iv_item_bg);
                            ImageLoadUtil.INSTANCE.load(mContext, ezResult.getData().getPicUrl(),iv,0,com.mingle.headsUp.R.color.gray);
                        }
                    }
                });
    }
}
