/*
 * Menu screen of nine tiles plus a back control and a login button. Tiles 1 to 8 report explore
 * code 1119 through TreasureExploreUtils and then open a fixed web address in an external app with
 * a VIEW intent. Tile 9 reports the same code and opens ExhibitionActivity inside the app. The
 * login button shows only while NewApplication reports no login; tapping it starts LoginActivity
 * for a result, and onActivityResult checks the login state again to hide the button. onCreate
 * calls initView before initEvent because the listeners attach to the views that initView finds.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.tradecircle.activity.ExhibitionActivity;

public class ThreeRuralActivity extends Activity implements View.OnClickListener{

    /**
     * mRarul1 to mRarul9 hold the layout's ll_1 to ll_9 tiles in the same order.
     */
    private LinearLayout mRarul1;
    private LinearLayout mRarul2;
    private LinearLayout mRarul3;
    private LinearLayout mRarul4;
    private LinearLayout mRarul5;
    private LinearLayout mRarul6;
    private LinearLayout mRarul7;
    private LinearLayout mRarul8;
    private LinearLayout mRarul9;
    private LinearLayout mBack;
    /**
     * Login button, visible only when no user is logged in.
     */
    private Button mButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_rural);
        initView();
        initEvent();
        // Checked after initView, since mButton is null until then.
        if (NewApplication.instance.isLogin()){
            mButton.setVisibility(View.GONE);
        }else {
            mButton.setVisibility(View.VISIBLE);
        }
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
        mBack.setOnClickListener(this);
        // A single listener, this activity, serves every control; onClick tells them apart by view
        // id.
        mButton.setOnClickListener(this);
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
        mBack = (LinearLayout) findViewById(R.id.back);
        mButton = (Button) findViewById(R.id.button);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case, such as other views that might share this listener, fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button://登录
                // The button is hidden when logged in, but the check is repeated so a stale
                // visible button still cannot reopen login.
                if (!NewApplication.instance.isLogin()) {
                    Intent user = new Intent(ThreeRuralActivity.this, LoginActivity.class);
                    // Request code 1 is never checked in onActivityResult; any returned result
                    // with data refreshes the button.
                    startActivityForResult(user, 1);
                }
                break;
            case R.id.ll_1:
                // Every tile, including the exhibition tile, reports the same code 1119 before it
                // navigates.
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent1 = new Intent();
                intent1.setData(Uri.parse("http://sn.coop.example/arglc_zixun/page_index.htm"));//Url 就是你要打开的网址
                // Implicit VIEW intent; if no installed app can open the address, startActivity
                // throws ActivityNotFoundException, and nothing here catches it.
                intent1.setAction("android.intent.action.VIEW");
                startActivity(intent1); //启动浏览器
                break;
            case R.id.ll_2:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("http://sn.coop.example/arglc_product/page_index.html"));//Url 就是你要打开的网址
                intent2.setAction("android.intent.action.VIEW");
                startActivity(intent2); //启动浏览器
                break;
            case R.id.ll_3:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent3 = new Intent();
                intent3.setData(Uri.parse("http://cn.partner.example/#threeAgriculture"));//Url 就是你要打开的网址
                intent3.setAction("android.intent.action.VIEW");
                startActivity(intent3); //启动浏览器
                break;
            case R.id.ll_4:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent4 = new Intent();
                intent4.setData(Uri.parse("http://sn.coop.example/tsjj/page_index.htm"));//Url 就是你要打开的网址
                intent4.setAction("android.intent.action.VIEW");
                startActivity(intent4); //启动浏览器
                break;
            case R.id.ll_5:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent5 = new Intent();
                intent5.setData(Uri.parse("http://cnapda.coop.example/"));//Url 就是你要打开的网址
                intent5.setAction("android.intent.action.VIEW");
                startActivity(intent5); //启动浏览器
                break;
            case R.id.ll_6:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent6 = new Intent();
                intent6.setData(Uri.parse("http://sn.coop.example/npjg/page_index.htm"));//Url 就是你要打开的网址
                intent6.setAction("android.intent.action.VIEW");
                startActivity(intent6); //启动浏览器
                break;
            case R.id.ll_7:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent7 = new Intent();
                intent7.setData(Uri.parse("http://sn.coop.example/ltqy/page_index.htm"));//Url 就是你要打开的网址
                intent7.setAction("android.intent.action.VIEW");
                startActivity(intent7); //启动浏览器
                break;
            case R.id.ll_8:
                TreasureExploreUtils.INSTANCE.explore(1119);
                Intent intent8 = new Intent();
                intent8.setData(Uri.parse("http://sn.coop.example/snkj/index.html"));//Url 就是你要打开的网址
                intent8.setAction("android.intent.action.VIEW");
                startActivity(intent8); //启动浏览器
                break;
            case R.id.ll_9:
                //展会门户
                TreasureExploreUtils.INSTANCE.explore(1119);
                // Exhibition tile: an explicit in-app screen instead of an external browser.
                Intent intent = new Intent(this, ExhibitionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored even if login succeeded, so the button stays
        // visible until the screen is recreated.
        if (data == null) {
            return;
        }
        // Canceled or other result codes leave the button as it was; only RESULT_OK triggers the
        // re-check.
        if (resultCode == RESULT_OK) {
            if (NewApplication.instance.isLogin()){
                mButton.setVisibility(View.GONE);
            }else {
                mButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
