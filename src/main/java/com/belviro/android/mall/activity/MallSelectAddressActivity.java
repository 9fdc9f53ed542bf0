/*
 * Shows an address-picking screen in which only the back bar and the province row are wired up.
 * Tapping the province row posts an area request through HttpUtils, with this activity as the
 * JsonInterface callback, and the reply comes back through one of the onReceiveMsg or onError
 * overloads. initViews must run before initListners, because the listener setup dereferences the
 * views it looks up.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.AddressEntity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MallSelectAddressActivity extends Activity implements View.OnClickListener, JsonInterface {
    private RelativeLayout rl_back;
    private LinearLayout ll_province;
    private LinearLayout ll_city;
    private LinearLayout ll_county;
    private LinearLayout ll_street;
    private LinearLayout ll_towns;

    private TextView nameProvince;
    private TextView nameCity;
    private TextView nameCounty;
    private TextView nameStreet;
    private TextView nameTowns;

    /**
     * Value labels for each address row; of these, only province_tv is assigned, in initViews.
     */
    private TextView province_tv;
    private TextView city_tv;
    private TextView county_tv;
    private TextView street_tv;
    private TextView towms_tv;


    /***
     * 网络请求地址Url
     */
    private String addressUrl = MyApplication.AREA_HOST+ "/virtualHost/areaHost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_select_address);
        initViews();
        initListners();
    }

    private void initViews() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_top);
        ll_province = (LinearLayout) findViewById(R.id.ll_province);
        nameProvince = (TextView) ll_province.findViewById(R.id.area_name);
        // Looks up area_number inside the province row, just as the line above does for area_name,
        // so both labels come from that one row layout.
        province_tv = (TextView) findViewById(R.id.ll_province).findViewById(R.id.area_number);
    }

    private void initListners() {
        rl_back.setOnClickListener(this);
        ll_province.setOnClickListener(this);
        // initViews assigns only the province row and the back bar, so these row fields are still
        // null here; the checks stop setOnClickListener from throwing NullPointerException.
        if (ll_city != null) ll_city.setOnClickListener(this);
        if (ll_county != null) ll_county.setOnClickListener(this);
        if (ll_street != null) ll_street.setOnClickListener(this);
        if (ll_towns != null) ll_towns.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; a tap on any view other than the province row or the top bar does
        // nothing.
        int i = v.getId();
        if (i == R.id.ll_province) {
            provincePop();

        } else if (i == R.id.rl_top) {
            finish();

        }
    }

    /**
     * 请求省份数据
     */
    private void provincePop() {
        RequestParams requestParams = new RequestParams(addressUrl);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("areaLayer","bbbbbbbbbn");
        // The timeout is in milliseconds, so each connection attempt gives up after 8 seconds, and
        // xUtils retries the request at most 5 times.
        requestParams.setConnectTimeout(8000);
        requestParams.setMaxRetryCount(5);

        // Wraps the request with this activity as the callback, 0 as the request code, and
        // AddressEntity as the type the response is parsed into.
        PostEntity addressEntity = new PostEntity(this,0,AddressEntity.class,requestParams);
        HttpUtils.getInstance().postEntity(addressEntity);

    }

    @Override
    public void onReceiveMsg(Object t) {
        Log.e("sss","sssss");

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int optionCode) {

    }

    @Override
    public void onReceiveMsg(Object t, int optionCode) {
        Log.e("sss","sssss");

    }

    @Override
    public void onError(Throwable ex, int optionCode) {

    }
}
