/*
 * Binds each DefenceBean to a row that shows its location and then either a plain text view or an
 * arming toggle, chosen by whether SensorType says the detector type supports arming. The toggle's
 * checked state comes from the bean's enable flag for the one mode fixed when the adapter is
 * built. Toggle taps are registered as child clicks, so the screen owning the adapter handles them
 * and can read getDefenceMode to know which mode the row belongs to.
 */
package com.belviro.android.sensor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.sensor.ezbean.DefenceBean;
import com.belviro.android.sensor.ezbean.SensorType;

import java.util.List;

/**
 * @Description 设防设置RecyclerView的dapter
 */

public class DefenceRvAdapter extends BaseQuickAdapter<DefenceBean, BaseViewHolder> {

    /**
     * Only 0, 8 and 16 are matched in convert; for -1 or any other value no case runs and the
     * toggle's checked state is not set on that binding.
     */
    private int mDefenceMode = -1;

    public DefenceRvAdapter(List<DefenceBean> data, int defenceMode) {
        super(R.layout.ez_box_defence_item, data);
        mDefenceMode = defenceMode;
    }

    public int getDefenceMode() {
        return mDefenceMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, DefenceBean item) {

        helper.setText(R.id.tv_sensor_name, item.getLocation());

        // The text view and the toggle get opposite visibility from the same check, so exactly one
        // of them shows per row.
        helper.setVisible(R.id.home_tv_defence, !SensorType.isDetectorSupportDefence(item.getDetectorType()));    //不支持设防的设备，显示文本控件

        //支持设防的设备，显示设防开关，并且监听之
        helper.setVisible(R.id.home_tog_defence, SensorType.isDetectorSupportDefence(item.getDetectorType())).addOnClickListener(R.id.home_tog_defence);
        // A flag counts as enabled only when it equals 1, e.g. in mode 8 a bean with
        // getAtHomeEnable() == 1 shows a checked toggle and any other value shows it unchecked.
        switch (mDefenceMode) {

            case 8:
                //在家模式
                helper.setChecked(R.id.home_tog_defence, item.getAtHomeEnable() == 1);
                break;
            case 16:
                //外出模式
                helper.setChecked(R.id.home_tog_defence, item.getOutsideEnable() == 1);
                break;
            case 0:
                //睡眠模式
                helper.setChecked(R.id.home_tog_defence, item.getSleepEnable() == 1);
                break;
        }
    }
}
