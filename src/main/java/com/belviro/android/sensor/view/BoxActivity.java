/*
 * Shows one gateway passed in the "box" extra: its detectors in a list, its online state and a
 * radio group for its defence mode. initViews reads the device, builds the title and list, applies
 * the device's state and only then attaches the mode listener, so the first selection sends no
 * request. Choosing a mode updates the adapter at once, posts the mode, and on success stores it,
 * reloads after a delay and posts a mode-change event; otherwise the old selection is restored.
 * initData loads the detector list into the adapter and saves it through DefenceBeanDao. EventBus
 * events for deletes, renames and detector mode changes close the screen or reload it.
 */
package com.belviro.android.sensor.view;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.DefenceBeanDao;
import com.belviro.android.sensor.EzEventMsg;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.adapter.SensorDeviceAdapter;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.belviro.android.sensor.ezbean.SensorItemBean;
import com.belviro.android.sensor.ezbean.SensorType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class BoxActivity extends EzBaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.sensorList)
    RecyclerView sensorList;
    @BindView(R.id.outline_bg)
    TextView outlineBg;
    @BindView(R.id.remove_defence)
    TextView removeDefence;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rg_defence_mode)
    RadioGroup rgDefenceMode;

    private SensorDeviceAdapter sensorDeviceAdapter;

    /**
     * Comes from the "box" extra; initData, the mode request and the clicks all read its serial,
     * so the extra is required.
     */
    private EzDeviceListBean.DeviceItem device;

    /**
     * The last mode chosen in the radio group; it is what setDefenceMode posts and what device
     * receives on success.
     */
    private int status;

    @BindView(R.id.indicate_icon)
    ImageView indicateIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_box;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            device = (EzDeviceListBean.DeviceItem) intent.getSerializableExtra("box");
        }
        initTitle();
        // The adapter must exist before initStatus, which calls it without a null check.
        initRecyclerView();
        initStatus();

        rgDefenceMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedChange(group, checkedId);
            }
        });

    }

    private void checkedChange(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group is cast, so the group may only contain RadioButtons.
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getId() == checkedId) {
                rb.setChecked(true);
                ((RadioButton) rgDefenceMode.getChildAt(i)).setChecked(true);
                // Each button's tag holds 1, 2 or 3 for at home, outer and sleep; tag 2 sets
                // status to 16 and posts "16", while any other tag keeps the previous status.
                int tag = Integer.parseInt(rb.getTag().toString());
                if (tag == 1)
                    status = SensorType.DEFENCE_ATHOME;
                else if (tag == 2)
                    status = SensorType.DEFENCE_OUTER;
                else if (tag == 3)
                    status = SensorType.DEFENCE_SLEEP;
                // The adapter shows the new mode before the server answers; a refusal or a failed
                // request puts the device's mode back.
                sensorDeviceAdapter.setDefenceMode(status);
                setDefenceMode();
            }
        }
    }

    private void setDefenceMode() {
        // The mode is sent as the decimal string of status together with the gateway serial.
        x.http().post(EzHttpManager.setDefenceMode(device.getDeviceSerial(), String.valueOf(status)),
                new EzResultCallback<String>(BoxActivity.this) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("test", result);
                        EzBaseResult ezBaseResult = new Gson().fromJson(result, EzBaseResult.class);
                        // device keeps its old defence value unless the code is "200", and the
                        // buttons and the list go back to it. The server message is toasted either way.
                        if (ezBaseResult.getCode().equals("200")) {
                            device.setDefence(status);
                            reloadData();
                            EventBus.getDefault().post(new EzEventMsg.EzBoxDefenceModeChangeEvent(status));
                        } else {
                            showDeviceDefence();
                        }
                        Toast.makeText(BoxActivity.this, ezBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The request failed, so the gateway keeps its old mode.
                        showDeviceDefence();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });
    }

    /**
     * Restores the radio group and adapter to the mode still stored in device.
     */
    private void showDeviceDefence() {
        // The listener is off meanwhile, so putting the buttons back sends no request.
        rgDefenceMode.setOnCheckedChangeListener(null);
        // Checking a button here would otherwise fire checkedChange and post the old mode again.
        initStatus();
        rgDefenceMode.setOnCheckedChangeListener(this::checkedChange);
    }

    private void initStatus() {
        if (device != null) {
            // Status 0 shows the offline banner, tells the adapter the gateway is offline and
            // hides the alarm-cancel button and the mode buttons; any other status shows them.
            if (device.getStatus() == 0) {
                outlineBg.setVisibility(View.VISIBLE);
                sensorDeviceAdapter.setGatewayIsOnline(false);
                removeDefence.setVisibility(View.GONE);
                rgDefenceMode.setVisibility(View.GONE);
            } else {
                outlineBg.setVisibility(View.GONE);
                sensorDeviceAdapter.setGatewayIsOnline(true);
                removeDefence.setVisibility(View.VISIBLE);
                rgDefenceMode.setVisibility(View.VISIBLE);
            }

            int defence = device.getDefence();
            if (sensorDeviceAdapter != null)
                sensorDeviceAdapter.setDefenceMode(defence);
            // Defence 8 checks the first button, 16 the second and 0 the third; any other value
            // falls back to the first.
            int defenceIndex = 0;
            if (defence == SensorType.DEFENCE_ATHOME)
                defenceIndex = 0;
            else if (defence == SensorType.DEFENCE_OUTER) {
                defenceIndex = 1;
            } else if (defence == SensorType.DEFENCE_SLEEP)
                defenceIndex = 2;
            ((RadioButton) rgDefenceMode.getChildAt(defenceIndex)).setChecked(true);
        }
    }

    private void initTitle() {
        textTopTitle.setText(R.string.ez_box);
        ivSetting.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        sensorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sensorDeviceAdapter = new SensorDeviceAdapter(new ArrayList<>());
        sensorList.setAdapter(sensorDeviceAdapter);
        sensorDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorItemBean.SensorItem sensorItem = (SensorItemBean.SensorItem) adapter.getData().get(position);
                EzSettingActivity.startFromDetector(BoxActivity.this, false, device, sensorItem.getDetectorSerial());
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ez_title_color_exp)
                , getResources().getColor(R.color.common_red), getResources().getColor(R.color.ez_title_color_exp));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // After the normal finish, the gateway serial is also passed to the base finish(String)
        // when a device is present.
        if (device != null)
            finish(device.getDeviceSerial());
    }

    @Override
    public void initData() {
        if (refreshLayout != null) {
            // Posting the spinner start puts it on the view's message queue, so it runs after the
            // current work instead of immediately.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        x.http().post(EzHttpManager.getDetectorList(device.getDeviceSerial()),
                new EzResultCallback<String>(BoxActivity.this) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("test", "detector-->" + result);
                        // The spinner is stopped before parsing so it always ends on a successful
                        // response.
                        refreshLayout.setRefreshing(false);
                        SensorItemBean sensorItemBean = new Gson().fromJson(result, SensorItemBean.class);
                        List<SensorItemBean.SensorItem> sensorItems = sensorItemBean.getData();
                        // A null list leaves the shown items and the saved defence data unchanged;
                        // an empty one clears the shown items.
                        if (sensorItems != null) {
                            sensorDeviceAdapter.setNewData(sensorItems);
                            // The saved defence data is keyed by the gateway serial, one entry set
                            // per gateway.
                            DefenceBeanDao.newInstance().saveOrUpdate(sensorItems, device.getDeviceSerial());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(BoxActivity.this, "加载失败,请检查网络...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe handlers below only receive events while this activity is registered with
        // EventBus.
        return true;
    }

    @OnClick({R.id.ivBack, R.id.iv_setting, R.id.remove_defence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_setting:
                EzSettingActivity.startFromGateway(this, true, device);
                break;
            case R.id.remove_defence:
                // Cancelling the alarm only shows the server message; a failed request is left to
                // EzResultCallback since onError is not overridden here.
                x.http().post(EzHttpManager.cancelAlarm(device.getDeviceSerial()),
                        new EzResultCallback<String>(BoxActivity.this) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                Log.e("test", "cancelAlarm-->" + result);
                                EzBaseResult baseResult = new Gson().fromJson(result, EzBaseResult.class);
                                Toast.makeText(BoxActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {

                            }
                        });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDevice(EzEventMsg.EzDeleteDeviceEvent event) {
        // Deleting the gateway itself closes the screen; deleting a detector reloads the list at
        // once.
        if (event.isGateway)
            finish();
        else
            initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameDevice(EzEventMsg.EzRenameDeviceEvent event) {
        if (event.isGateWay) {
            device.setDeviceName(event.reName);
            // The new name is written back into the intent extra so later reads of getIntent see
            // the renamed device.
            getIntent().putExtra("box", device);
        }
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefenceModeChangeEvnet(EzEventMsg.EzDetectorDefenceModeChangeEvent event) {
        reloadData();
    }

    private void reloadData() {
        // initData runs 1000 ms later through mHandler; each call schedules its own reload, so two
        // quick events cause two requests.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    /**
     * Created when the activity is constructed, so it posts to the thread that built the activity.
     */
    private Handler mHandler = new Handler();

}
