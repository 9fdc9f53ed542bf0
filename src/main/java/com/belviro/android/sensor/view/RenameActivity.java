/*
 * Renames either a gateway or camera, or a sensor, depending on intent extras. A sensor is found
 * in DefenceBeanDao by its detector serial. Gateways and cameras get a 50-character limit and no
 * preset list, while sensors get a 10-character limit and a grid of preset names. Confirm posts
 * the rename request through xUtils. A reply code of "200" posts an EzRenameDeviceEvent on
 * EventBus and closes the screen, and the server's message is toasted in either case.
 */
package com.belviro.android.sensor.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设备重命名
 */

public class RenameActivity extends EzBaseActivity {
    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.names_hint)
    TextView namesHint;
    @BindView(R.id.names_list)
    GridView namesList;
    @BindView(R.id.input_hint)
    TextView inputHint;
    @BindView(R.id.rename)
    EditText rename;

    /**
     * Filled in initData(); its indexes match the grid positions, since the adapter is built from
     * this same array.
     */
    String[] names;
    private boolean isCamera;
    /**
     * The gateway or camera being renamed; in sensor mode its serial is also sent as the
     * detector's parent.
     */
    private EzDeviceListBean.DeviceItem boxItem;
    private boolean isGateway;
    /**
     * Stays null when StringUtil.isNull rejects the extra, and loadSensorItem() then searches with
     * null.
     */
    private String detectorSerial;
    private DefenceBean mSensorItem;
    /**
     * When this extra is present it replaces whatever name was prefilled.
     */
    private String deviceName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        String detectorSerial = intent.getStringExtra("detectorSerial");
        if (!StringUtil.isNull(detectorSerial)) {
            this.detectorSerial = detectorSerial;
        }
        boxItem = (EzDeviceListBean.DeviceItem) intent.getSerializableExtra("box");
        isGateway = intent.getBooleanExtra("isGateway", false);
        isCamera = intent.getBooleanExtra("isCamera", false);
        deviceName = intent.getStringExtra("deviceName");
    }

    @Override
    public void initViews() {
        textTopTitle.setText(R.string.modify_name);
        // Runs in every mode, before the branch, because the sensor branch below reads
        // mSensorItem.
        loadSensorItem();
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setImageResource(R.mipmap.common_title_confirm);
        ivBack.setImageResource(R.drawable.play_close_sel);
        if (isGateway || isCamera) {
            // In gateway or camera mode the current name comes from the box extra, which is read
            // here directly.
            rename.setText(boxItem.getDeviceName());
            namesList.setVisibility(View.GONE);
            namesHint.setVisibility(View.GONE);
            // The hint and the filter use the same number, so the text shown matches the limit
            // enforced; a sensor, for example, shows the 10-character hint and rejects an 11th
            // character.
            inputHint.setText(String.format(getString(R.string.ez_name_length_limit), 50));
            rename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else {
            rename.setText(mSensorItem.getLocation());
            namesList.setVisibility(View.VISIBLE);
            namesHint.setVisibility(View.VISIBLE);
            inputHint.setText(String.format(getString(R.string.ez_name_length_limit), 10));
            rename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        if (deviceName != null) {
            // This setText runs after the filters are installed, so TextView applies them: in
            // sensor mode a 12-character deviceName keeps only its first 10.
            rename.setText(deviceName);
        }
    }

    @Override
    public void initData() {
        names = getResources().getStringArray(R.array.names_list);
        if (names != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.name_grid_item, R.id.tv_item, names);
            namesList.setAdapter(adapter);
            namesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Names picked from the grid pass through the same length filter as typed
                    // text.
                    rename.setText(names[position]);
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                // Trimming means a name of only spaces counts as empty and is rejected.
                String newName = rename.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(RenameActivity.this, "名称不能为空,请输入!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gateways and cameras return here even when boxItem is null, so they never fall
                // through to the sensor request.
                if (isGateway || isCamera) {
                    if (boxItem != null) {
                        renameDevice(EzHttpManager.renameDevice(boxItem.getDeviceSerial(), newName));
                    }
                    return;
                }
                if (boxItem != null && mSensorItem != null) {
                    Log.e("test", newName);
                    // Sensors are renamed as a detector under the gateway's serial. Nothing is
                    // sent when no box item was passed or the sensor was not found.
                    renameDevice(EzHttpManager.renameDetector(boxItem.getDeviceSerial(), mSensorItem.getDetectorSerial(), newName));
                }
                break;
            case R.id.delete:
                // setText(null) empties the field, so the user can type a fresh name.
                rename.setText(null);
                break;
        }
    }

    /**
     * 加载传感器对象
     */
    private void loadSensorItem() {
        // On a miss mSensorItem keeps its earlier value, which is null when the screen first
        // loads.
        DefenceBeanDao dao = DefenceBeanDao.newInstance();
        DefenceBean defence = dao.findByDetectorSerial(detectorSerial);
        if (defence != null) {
            mSensorItem = defence;
        }
    }


    /**
     * A request is sent once per confirm tap. A reply of "200" sends the event and closes the
     * screen, and any other code leaves it open. The reply's msg is toasted in both cases.
     */
    private void renameDevice(RequestParams params) {
        x.http().post(params, new EzResultCallback<String>(this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("test", result);
                Gson gson = new Gson();
                EzBaseResult ezResult = gson.fromJson(result, EzBaseResult.class);
                if (ezResult.getCode().equals("200")) {
                    // The event carries isGateway, so a camera rename posts false just as a sensor
                    // does; the name is read again from the field when the reply arrives.
                    EventBus.getDefault().post(new EzEventMsg.EzRenameDeviceEvent(isGateway, rename.getText().toString().trim()));
                    RenameActivity.this.finish();
                }
                Toast.makeText(RenameActivity.this, ezResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        // Every close, whether from back or after a successful rename, also calls the base class's
        // serial overload whenever a box item was passed.
        super.finish();
        if (boxItem != null) {
            finish(boxItem.getDeviceSerial());
        }
    }
}
