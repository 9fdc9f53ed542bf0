/*
 * Binds a mixed device list to three row layouts. Title rows get no data. Recommended products
 * (RowsBean) show a name, a formatted price and an image. Device rows
 * (EzDeviceListBean.DeviceItem) change with the device type, online status, the adapter's type and
 * the defence value. For device rows whose type contains "C6H", an HTTP snapshot request is posted
 * and its picture is drawn into the row background. The background view's tag ties each request to
 * the row it was started for, so a late reply is dropped once a recycled view shows another
 * device.
 */
package com.belviro.android.agricultural.intelligent.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.ezbean.CapturePic;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SensorType;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class EzDeviceAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {

    /**
     * These are the view type keys given to addItemType. In convert, any item whose type is
     * neither the title key nor the recommend key is treated as a device row and cast to
     * DeviceItem.
     */
    public final static int DEVICE_EZ = 2;
    public final static int DEVICE_RECOMMEND = 5;
    public final static int DEVICE_RECOMMEND_TITLE = 1;

    /**
     * Set once in the constructor. The values 1 and 2 pick the camera or gateway type icon in
     * convert; any other value leaves the icons chosen by the device-type branch.
     */
    private int type;

    public EzDeviceAdapter(List<BaseMultiItem> data, int type) {
        super(data);
        this.type = type;
        addItemType(DEVICE_RECOMMEND, R.layout.item_ez_device_recommend_layout);
        addItemType(DEVICE_RECOMMEND_TITLE, R.layout.item_device_recomm_title_layout);
        addItemType(DEVICE_EZ, R.layout.ez_device_item);

    }

    /**
     * Starts true and changes only through setEzEmpty.
     */
    private boolean isEzEmpty = true;

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem baseItem) {
        // Title rows use a static layout, so nothing is bound for them.
        if(baseItem.getItemType() == DEVICE_RECOMMEND_TITLE) {
            return;
        } else if(baseItem.getItemType() == DEVICE_RECOMMEND) {
            RowsBean recommend = (RowsBean) baseItem;
            helper.setText(R.id.tv_device_name, recommend.getName());
            // sales_price is a format string, and getSellPrice fills its placeholder.
            String sale = String.format(mContext.getString(R.string.sales_price), recommend.getSellPrice());
            helper.setText(R.id.tv_device_price, sale);
            //获取imageView
            ImageView imgLogo = helper.getView(R.id.iv_device_logo);
            ImageUtils.loadImg(mContext, imgLogo, recommend.getImage(),
                    R.mipmap.info_background, R.mipmap.info_background);
            return;
        }

        // Every item type not handled above is cast here, so only DeviceItem instances may carry
        // DEVICE_EZ.
        EzDeviceListBean.DeviceItem rowsBean = (EzDeviceListBean.DeviceItem) baseItem;
        helper.setText(R.id.tv_device_name,rowsBean.getDeviceName());
        helper.addOnClickListener(R.id.iv_setting);
        // Clearing the tag first means a snapshot reply meant for a device this recycled view
        // showed earlier no longer matches. Only the C6H branch sets a new tag.
        helper.getView(R.id.iv_item_bg).setTag(null);
        if (rowsBean.getDeviceType().contains("C6H")){
            helper.setImageResource(R.id.iv_setting,R.drawable.ez_setting);
            helper.setVisible(R.id.device_icon,false);
            helper.setVisible(R.id.tv_mode_show,false);

            //0代表不在线
            helper.setVisible(R.id.outline_rl, rowsBean.getStatus()==0).addOnClickListener(R.id.outline_bg);
            helper.setVisible(R.id.iv_play_icon,rowsBean.getStatus()!=0).addOnClickListener(R.id.iv_play_icon);
            captureCamera(helper, rowsBean.getDeviceSerial());
        }else if (rowsBean.getDeviceType().contains("A1C")){
            // This is static shared state: it holds the serial of the A1C row bound most recently
            // and is overwritten on every such bind.
            SensorType.gatewaySerial=rowsBean.getDeviceSerial();
            helper.setImageResource(R.id.iv_setting,R.drawable.ez_detail);
            helper.setImageResource(R.id.iv_item_bg,R.drawable.ez_gateway_bg);
            helper.setVisible(R.id.device_icon,true);
            helper.setVisible(R.id.tv_mode_show,rowsBean.getStatus()!=0);
            helper.setVisible(R.id.outline_rl,rowsBean.getStatus()==0).addOnClickListener(R.id.outline_bg);
            helper.setVisible(R.id.iv_play_icon,false);
        }

        // This runs after the device-type branches, so the icons set here replace the iv_setting
        // drawable chosen there.
        if (type==1){
            helper.setImageResource(R.id.iv_device_type,R.mipmap.icon_intelli_ez_camera);
            helper.setImageResource(R.id.iv_setting,R.mipmap.icon_dot_more_black);
        }
        if (type==2){
            helper.setImageResource(R.id.iv_device_type,R.mipmap.icon_intelli_ez_gateway);
            helper.setImageResource(R.id.iv_setting,R.mipmap.icon_dot_more_black);
        }

        // A defence value of 8, 16 or 0 picks the athome_mode, outside_mode or sleep_mode string.
        // Any other value leaves mode null, which clears the text.
        int defence = rowsBean.getDefence();
        String mode = null;
        if (defence==8){
            mode = mContext.getString(R.string.athome_mode);
        }else if (defence==16){
            mode = mContext.getString(R.string.outside_mode);
        }else if (defence==0){
            mode = mContext.getString(R.string.sleep_mode);
        }
        helper.setText(R.id.tv_mode_show,mode);
    }

    private void captureCamera(BaseViewHolder helper, String deviceSerial) {
        // The channel is fixed at "1" for every request.
        String channelNo = "1";
        RequestParams params = EzHttpManager.captureCamera(deviceSerial, channelNo);
        // Tagging the view with the serial marks which device this view is now waiting for.
        helper.getView(R.id.iv_item_bg).setTag(deviceSerial);
        x.http().post(params, new EzResultCallback<String>(mContext) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                CapturePic pic = gson.fromJson(result, CapturePic.class);

                // The reply may arrive after the holder has been rebound. Comparing the current
                // tag with the captured serial keeps a snapshot from landing on another device's
                // row.
                if(pic.getCode().equals("200")
                        && deviceSerial.equals(helper.getView(R.id.iv_item_bg).getTag())) {
                    ImageView imgBg = helper.getView(R.id.iv_item_bg);
                    ImageLoadUtil.INSTANCE.load(EzDeviceAdapter.this.mContext,pic.getData().getPicUrl(),imgBg,0, com.mingle.headsUp.R.color.gray);
                }
            }
        });
    }

    public boolean isEzEmpty() {
        return isEzEmpty;
    }

    public void setEzEmpty(boolean ezEmpty) {
        isEzEmpty = ezEmpty;
    }
}
