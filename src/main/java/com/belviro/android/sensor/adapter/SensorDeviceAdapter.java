/*
 * Binds each sensor to a row showing its name, an offline label, an icon picked by detector type
 * and an arming-status text. The arming text depends on two pieces of adapter state, the current
 * defence mode and whether the gateway is online, set through setDefenceMode and
 * setGatewayIsOnline; each setter redraws every row. When the gateway is online the sensor's
 * enable flag for the current mode decides the text, otherwise every row shows the paused text.
 */
package com.belviro.android.sensor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.sensor.ezbean.SensorItemBean;

import java.util.List;
import java.util.Locale;

/**
 * @Description EasyLink设备列表的dapter
 */

public class SensorDeviceAdapter extends BaseQuickAdapter<SensorItemBean.SensorItem, BaseViewHolder> {

    private int mDefenceMode = -1;  //设防状态。0：睡眠  8：在家  16：外出
    private boolean mGatewayOnline = false; //设防网关是否在线


    /**
     * Starts with mode -1 and the gateway offline, so each row shows the paused text until
     * setGatewayIsOnline(true) is called.
     */
    public SensorDeviceAdapter(List<SensorItemBean.SensorItem> data) {
        super(R.layout.sensor_item, data);
    }

    public void setDefenceMode(int defenceMode) {
        mDefenceMode = defenceMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SensorItemBean.SensorItem item) {

        TextView textView = helper.getView(R.id.name_device);
        helper.setText(R.id.name_device, item.getLocation());
        // Status 1 means offline: the label shows the offline string; for any other status the
        // online string is set but the label is hidden.
        helper.setText(R.id.status_device, item.getOlStatus() == 1 ? mContext.getString(R.string.outline) : mContext.getString(R.string.online))
                .setVisible(R.id.status_device,item.getOlStatus() == 1);

        if (item.getOlStatus() == 1){
            // The constructor copies only width and height from the current params, so rules and
            // margins from an earlier binding of a recycled row don't carry over; offline names
            // get top and bottom margins to make room for the status label.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(textView.getLayoutParams());
            rlp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.fasc_padding);
            rlp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.fasc_item_padding);
            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.icon_device);
            textView.setLayoutParams(rlp);
        }else {
            // Online rows have no status label, so the name is centred vertically beside the icon.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(textView.getLayoutParams());
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.icon_device);
            textView.setLayoutParams(rlp);
        }

        //网关在线时才按设防状态显示设防文本，否则显示暂停报警
        if (mGatewayOnline) {
            //根据设防模式，取不同的设防资格，来判断设防状态
            switch (mDefenceMode) {
                case 0:
                    //睡眠模式
                    setDefenceStatus(item.getSleepEnable(), helper, item);
                    break;
                case 8:
                    //在家模式
                    setDefenceStatus(item.getAtHomeEnable(), helper, item);
                    break;
                case 16:
                    //外出模式
                    setDefenceStatus(item.getOuterEnable(), helper, item);
                    break;
            }
        } else {
            helper.setText(R.id.defence_status, mContext.getString(R.string.defence_pause))
                    .setTextColor(R.id.defence_status, mContext.getResources().getColor(R.color.ble_rssi_text_color));
        }

        // Upper-casing with Locale.ROOT makes the match independent of the device locale, e.g.
        // "pir" becomes "PIR" even where the default locale upper-cases "i" differently.
        helper.setImageResource(R.id.icon_device, getDeviceImgId(item.getDetectorType().toUpperCase(Locale.ROOT)));

    }

    /**
     * Any type not listed falls back to the gateway icon; a null argument throws
     * NullPointerException from the switch.
     */
    public static int getDeviceImgId(String detectorType){
        switch (detectorType){
            case "MAGNETOMETER":    //门磁
                return R.drawable.device_door;
            case "PIR":     //红外
                return R.drawable.device_infrared;
            case "TELECONTROL":     //遥控器
                return R.drawable.device_remote;
            case "WATERLOGGING":    //水浸
                return R.drawable.device_water;
            case "CURTAIN":     //幕帘
                return R.drawable.device_curtain;
            case "ALERTOR":     //警报器
                return R.drawable.device_alertor;
            case "CALLHELP":    //紧急求助
                return R.mipmap.device_callhelp;
        }
        return R.mipmap.ez_gateway_icon;
    }


    //设防文本
    public void setDefenceStatus(int defenceStatus, BaseViewHolder helper, SensorItemBean.SensorItem item) {
        // An offline sensor shows the paused text even when its flag is 1; an online sensor with a
        // flag other than 0 or 1 matches neither branch and keeps its previous text.
        if (defenceStatus == 0 || item.getOlStatus() == 1) {
            //0 未设防
            helper.setText(R.id.defence_status, mContext.getString(R.string.defence_pause))
                    .setTextColor(R.id.defence_status, mContext.getResources().getColor(R.color.ble_rssi_text_color));
        } else if (defenceStatus == 1) {
            //1 已设防
            helper.setText(R.id.defence_status, mContext.getString(R.string.defence_ing))
                    .setTextColor(R.id.defence_status, mContext.getResources().getColor(R.color.ez_title_color_exp));
        }
    }

    /**
     * Redraws all rows because the online state changes the status text of every sensor.
     */
    public void setGatewayIsOnline(boolean isOnline) {
        mGatewayOnline = isOnline;
        notifyDataSetChanged();
    }
}
