/*
 * Lists a box's detectors for one defence mode and lets the user switch each detector on or off
 * for that mode. newInstance stores the mode and box in the arguments; initview reads them back
 * and builds an empty adapter, and initData fills it from the local DefenceBeanDao by the box
 * serial. A toggle click maps the mode to a wire value of 0, 1 or 2 and posts it to the server; a
 * rejected or failed request flips the toggle back, and a change event is posted on every server
 * reply.
 */
package com.belviro.android.sensor.view.defence;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.sensor.DefenceBeanDao;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.adapter.DefenceRvAdapter;
import com.belviro.android.sensor.ezbean.DefenceBean;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SensorType;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class DefenceListFragment extends BaseFragment {

    public static final String defenceModeStr = "defenceMode";
    public static final String boxDevice = "boxDevice";
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Static, so one value is shared by all instances; each initview overwrites it with its own
     * argument just before creating its adapter.
     */
    private static int defenceMode = -1;
    private DefenceRvAdapter rvAdapter;
    private EzDeviceListBean.DeviceItem mBoxDevice;


    /**
     * Arguments go into a Bundle so the fragment can be rebuilt from them after recreation.
     */
    public static DefenceListFragment newInstance(EzDeviceListBean.DeviceItem mBoxDevice, int defenceModeInt) {
        DefenceListFragment medFm = new DefenceListFragment();
        Bundle argument = new Bundle();
        argument.putInt(defenceModeStr, defenceModeInt);
        argument.putSerializable(boxDevice, mBoxDevice);
        medFm.setArguments(argument);
        return medFm;
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_defence_list;
    }

    @Override
    public void initview() {
        // Without arguments defenceMode keeps whatever value it held last and mBoxDevice stays
        // null.
        if (getArguments() != null) {
            defenceMode = getArguments().getInt(defenceModeStr);
            mBoxDevice = (EzDeviceListBean.DeviceItem) getArguments().getSerializable(boxDevice);
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list; initData later replaces the data, which needs this adapter to
        // exist first.
        rvAdapter = new DefenceRvAdapter(new ArrayList<DefenceBean>(), defenceMode);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the toggle id reacts; the click has already flipped it, so isChecked is the
                // new state, e.g. turning it on sends enable 1.
                if (id == R.id.home_tog_defence) {
                    ToggleButton toggleButton = (ToggleButton) view;
                    changeDefenceMode(toggleButton, (DefenceBean) adapter.getData().get(position), rvAdapter.getDefenceMode(), toggleButton.isChecked() ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loads detectors stored locally for this box serial; a null result leaves the list empty.
        List<DefenceBean> beanList = DefenceBeanDao.newInstance().findAll(mBoxDevice.getDeviceSerial());
        if (beanList != null) {
            rvAdapter.setNewData(beanList);
        }
    }

    /**
     * 防区是否开启
     *
     * @param toggleButton
     * @param mSensorItem
     * @param safeMode
     * @param enable
     */
    private void changeDefenceMode(final ToggleButton toggleButton, DefenceBean mSensorItem, int safeMode, int enable) {
        // Maps the SensorType constant to the value the request expects, e.g. DEFENCE_SLEEP gives
        // 2; any other mode falls through and sends 0.
        int sendSafeMode = 0;
        if (safeMode == SensorType.DEFENCE_ATHOME) { //传入的家居模式,需要转换为0,1,2
            sendSafeMode = 0;
        } else if (safeMode == SensorType.DEFENCE_OUTER) {
            sendSafeMode = 1;
        } else if (safeMode == SensorType.DEFENCE_SLEEP) {
            sendSafeMode = 2;
        }

        x.http().post(EzHttpManager.setDetectorMode(mSensorItem.getGatewaySerial(), mSensorItem.getDetectorSerial(), sendSafeMode, enable),
                new EzResultCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        EzBaseResult baseResult = new Gson().fromJson(result, EzBaseResult.class);
                        // Any code other than "200" counts as rejection, so the toggle is flipped
                        // back to its pre-click state.
                        if (!baseResult.getCode().equals("200")) {  // 设置失败时,恢复togglebutton的状态
                            toggleButton.setChecked(!toggleButton.isChecked());
                        }
                        // Posted whether the server accepted or rejected the change, so
                        // subscribers refresh in both cases.
                        EventBus.getDefault().post(new EzEventMsg.EzDetectorDefenceModeChangeEvent());
                        // The fragment may be detached when the reply arrives; the toast is
                        // skipped then, but the toggle has already been restored.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // 请求失败时,恢复togglebutton的状态
                        toggleButton.setChecked(!toggleButton.isChecked());
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
