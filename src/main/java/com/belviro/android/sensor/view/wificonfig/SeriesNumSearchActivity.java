/*
 * Takes a serial either from the intent, filled by the scanner, or from the text field, and shows
 * it in the query panel. The add button posts the request built by EzHttpManager.addDevice with
 * the serial and verify code. The reply's msg is always shown. Code "200" also posts a sticky
 * EzAddDeviceSuccessEvent and closes the screen, while a network error shows a fixed text and
 * leaves the screen open.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.ezsdk.EzBaseActivity;
import com.belviro.android.sensor.EzResultCallback;
import com.belviro.android.sensor.ezbean.EzBaseResult;
import com.belviro.android.sensor.ezbean.EzHttpManager;
import com.example.com.belviro.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Add a device by typing its serial (and the verify code on its label, "serial,code"): sends
 * device/add and tells the device list on success.
 */
public class SeriesNumSearchActivity extends EzBaseActivity {

    /**
     * Keys that CaptureActivity fills; they differ from AutoWifiNetConfigActivity's keys, so the
     * two sets must not be mixed.
     */
    public static final String SERIAL = "SerialNo", VERIFY_CODE = "very_code";

    @BindView(R.id.text_top_title)
    TextView toptitleText;
    @BindView(R.id.seriesNumberEt)
    EditText mSeriesNumberEt;
    @BindView(R.id.inputLinearlayout)
    View mInputLinearlayout;
    @BindView(R.id.queryingCameraRyt)
    View mQueryingCameraRyt;
    @BindView(R.id.searchAnim)
    ImageView searchAnim;
    @BindView(R.id.querying_camera_tv)
    TextView deviceInfo;
    @BindView(R.id.add_device)
    Button addDevice;
    @BindView(R.id.querying_result)
    TextView queryResult;

    private String mSerial;
    private String mVerifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_series_num_search;
    }

    @Override
    public void initViews() {
        toptitleText.setText(R.string.ez_add_device_title);
        // The query panel stays hidden until search has a serial to show.
        mQueryingCameraRyt.setVisibility(View.GONE);
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    @Override
    public void initData() {
        String serial = getIntent().getStringExtra(SERIAL);
        // With a serial from the scanner the search runs at once; opened empty, the screen waits
        // for a search button.
        if (!TextUtils.isEmpty(serial)) {
            mSeriesNumberEt.setText(serial);
            // Set before search, so it survives when the field holds only the serial.
            mVerifyCode = getIntent().getStringExtra(VERIFY_CODE);
            search();
        }
    }

    private void search() {
        String input = mSeriesNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, R.string.ez_serial_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Splits on commas, full-width commas or whitespace: "ABC123, XYZ" gives serial ABC123 and
        // code XYZ, while "ABC123" alone keeps the previous verify code.
        String[] parts = input.split("[,，\\s]+");
        mSerial = parts[0];
        if (parts.length > 1) {
            mVerifyCode = parts[1];
        }
        mInputLinearlayout.setVisibility(View.GONE);
        mQueryingCameraRyt.setVisibility(View.VISIBLE);
        deviceInfo.setText(mSerial);
        queryResult.setText("");
        addDevice.setVisibility(View.VISIBLE);
    }

    private void add() {
        // A verify code that was never set is sent as an empty string.
        x.http().post(EzHttpManager.addDevice(mSerial, mVerifyCode == null ? "" : mVerifyCode), new EzResultCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed only for the base code and msg, and msg is shown whether or
                // not the add succeeded.
                EzBaseResult r = new Gson().fromJson(result, EzBaseResult.class);
                queryResult.setText(r.getMsg());
                if ("200".equals(r.getCode())) {
                    // Sticky, so a device-list subscriber that registers after this screen closes
                    // still receives it.
                    EventBus.getDefault().postSticky(new EBCommEvent.EzAddDeviceSuccessEvent());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Replaces the previous result text and keeps the screen open, so add can be
                // pressed again.
                queryResult.setText(R.string.net_error);
            }
        });
    }

    @OnClick({R.id.searchBtn, R.id.searchBtn2, R.id.lift_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn:
            case R.id.searchBtn2:
                search();
                break;
            case R.id.lift_back_iv:
                onBackPressed();
                break;
        }
    }
}
