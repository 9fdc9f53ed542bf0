/*
 * Home screen for the current area's rural portal. Ten tiles open pages in SannongDetailActivity,
 * with URLs built from the area's domain, or open the big mall. The area name and domain start
 * from NewApplication's area entity. They change when the address picker returns through
 * onActivityResult or when a location fix arrives in onLocationSuccess, and both paths pass the
 * new area to ChangeAllArea. The login button shows only while logged out and is refreshed after
 * LoginActivity returns under request code 1.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

/**
 * 三农云 mainActivity
 */
public class SanNongMainActivity1 extends Activity implements View.OnClickListener, MapLocationInterface, ActivityCompat.OnRequestPermissionsResultCallback {
    private LinearLayout lyBack, rlSelectLocation;
    private TextView tvTop, tvTitle;
    private Button mButton;
    private LinearLayout mRarul1, mRarul2, mRarul3, mRarul4, mRarul5, mRarul6, mRarul7, mRarul8, mRarul9, mRarul10;

    /**
     * Used both as the request code for LoginActivity and as the permission request code, so
     * onActivityResult treats code 1 as a login result.
     */
    private static final int REQUEST_LOCATION = 1;
    private TextView tvLocation;
    private RelativeLayout rlSelLocation;

    /**
     * This is public static and is set to the most recently created instance in onCreate. It is
     * cleared in onDestroy when it still refers to this instance.
     */
    public static SanNongMainActivity1 sanNongMainActivity;
    /**
     * Field initializers run before onCreate, so NewApplication.instance and its area entity must
     * already be set when this activity is created.
     */
    private String domain = NewApplication.instance.getAreaEntity().getDomain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sanNongMainActivity=this;
        setContentView(R.layout.activity_three_rural_yun);

        // initView must run before initEvent, which attaches listeners to the views it looks up.
        initView();

        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (sanNongMainActivity == this) {
            sanNongMainActivity = null;
        }
        super.onDestroy();
    }



    private void initEvent() {
        mRarul1.setOnClickListener(this);
        mRarul2.setOnClickListener(this);
        mRarul3.setOnClickListener(this);
        mRarul4.setOnClickListener(this);
        mRarul5.setOnClickListener(this);
        mRarul6.setOnClickListener(this);
        mRarul7.setOnClickListener(this);
        mRarul8.setOnClickListener(this);
        mRarul9.setOnClickListener(this);
        mRarul10.setOnClickListener(this);
        mButton.setOnClickListener(this);
        rlSelLocation.setOnClickListener(this);
        lyBack.setOnClickListener(this);
    }

    private void initView() {
        mRarul1 = (LinearLayout) findViewById(R.id.ll_1);
        mRarul2 = (LinearLayout) findViewById(R.id.ll_2);
        mRarul3 = (LinearLayout) findViewById(R.id.ll_3);
        mRarul4 = (LinearLayout) findViewById(R.id.ll_4);
        mRarul5 = (LinearLayout) findViewById(R.id.ll_5);
        mRarul6 = (LinearLayout) findViewById(R.id.ll_6);
        mRarul7 = (LinearLayout) findViewById(R.id.ll_7);
        mRarul8 = (LinearLayout) findViewById(R.id.ll_8);
        mRarul9 = (LinearLayout) findViewById(R.id.ll_9);
        mRarul10 = (LinearLayout) findViewById(R.id.ll_10);
        tvTitle=(TextView) findViewById(R.id.id_title);
        tvTop = (TextView) findViewById(R.id.tv_top);
        rlSelectLocation=(LinearLayout) findViewById(R.id.ly_select_location);
        rlSelectLocation.setOnClickListener(this);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        mButton = (Button) findViewById(R.id.button);
        tvLocation = (TextView) findViewById(R.id.id_text);
        rlSelLocation = (RelativeLayout) findViewById(R.id.rl_change_address);
        tvLocation.setText(NewApplication.instance.getAreaEntity().getName());
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        tvTitle.setText(getSannongTitle(NewApplication.instance.getAreaEntity().getName()));
        if (NewApplication.instance.isLogin()) {//登陆
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    private String getSannongTitle(String name){
        // Names longer than 8 characters keep their first 8 and gain "..."; for example, a
        // 10-character name becomes 8 characters, then "...", then the platform suffix. A null
        // name throws NullPointerException.
        if(name.length()>8){
            name=name.substring(0,8)+"...";
        }

        return name+"三农云平台";
    }

    private void startDetailActivity(String url) {
        Intent intent = new Intent(this, SannongDetailActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==R.id.button){
            // Logged-in users see no button; this check also makes a stray click do nothing once
            // logged in.
            if (!NewApplication.instance.isLogin()) {
                //登陆
                Intent intent = new Intent(SanNongMainActivity1.this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOCATION);
            }

        } else if(id == R.id.ly_back){
            finish();
        } else if(id == R.id.ll_1){
            // Built from the current domain, which the picker or a location fix may have changed
            // since creation.
            startDetailActivity("http://rural.portal.example/" + domain + "_news.vhtm");

        } else if(id == R.id.ll_2){
            startDetailActivity("http://rural.portal.example/" + domain + "_cp.vhtm");

        } else if(id == R.id.ll_3){ //三农云平台
            // Here the domain becomes part of the host name instead of the page name.
            startDetailActivity("http://"+domain + ".area.example/#threeAgriculture");

        } else if(id == R.id.ll_4){
            startDetailActivity("http://rural.portal.example/"+domain+"_jr.vhtm");

        } else if(id == R.id.ll_5){
            // The only tile whose address does not depend on the domain.
            startDetailActivity("http://association.portal.example/");

        } else if(id == R.id.ll_6){
            startDetailActivity("http://rural.portal.example/"+domain+"_sc.vhtm");

        } else if(id == R.id.ll_7){

            startDetailActivity("http://rural.portal.example/"+domain+"_qy.vhtm");

        } else if(id == R.id.ll_8){

            startDetailActivity("http://rural.portal.example/"+domain+"_kj.vhtm");

        } else if(id == R.id.ll_9){
            // Opens the mall screen directly instead of a web page.
            BigMallActivity.start(SanNongMainActivity1.this);

        } else if(id == R.id.ll_10){
            //关于我们
            startDetailActivity("http://rural.portal.example/"+domain+"_gy.vhtm");

        } else if(id == R.id.ly_select_location){
            //切换地址
            MallChangeAddressActivity.startForResultNotMall(this, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Location is requested once, only if the first permission was granted; the result
                // comes back through onLocationSuccess or onLocationError.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored completely, including a login result, in which
        // case the button keeps its previous visibility.
        if(data==null)return;
        if (resultCode == RESULT_OK) {

            // Code 1 is the login result; any other OK result that has data is handled as an
            // area-picker result.
            if (requestCode == REQUEST_LOCATION) {
                if (NewApplication.instance.isLogin()) {//登陆了
                    mButton.setVisibility(View.GONE);
                } else {
                    //登录失败
                    mButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            String name=data.getStringExtra("lastName");
            String url=data.getStringExtra("addressUrl");
            domain=data.getStringExtra("domain");
            // A picker result without a domain falls back to "cn" for later tile URLs.
            if(domain==null)domain="cn";
            AreaEntity areaEntity= (AreaEntity) data.getSerializableExtra("areaEntity");
            //更改当前区域使用的是手动切换的区域
            ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
        // Only the header and title change here; the location text keeps its earlier value.
        tvTop.setText(name);
            tvTitle.setText(getSannongTitle(name));
        }
    }

    @Override
    public void onLocationSuccess(AreaEntity areaEntity) {
        areaEntity.setIsLast(false);
        tvLocation.setText(areaEntity.getName());
        tvTop.setText(areaEntity.getName());
        tvTitle.setText(getSannongTitle(areaEntity.getName()));
        // Later tile clicks build their URLs from the located area's domain.
        domain=areaEntity.getDomain();
        //更改当前区域，传入的是自动定位的区域
        ChangeAllArea.changAll(areaEntity, EnumLocationStatus.AUTO);

    }

    @Override
    public void onLocationError(String errorInfo) {
        // The error text passed in is not shown; the user always sees the same fixed message.
        ToastTools.show(this,"定位失败");
    }
}
