/*
 * Portal screen of twelve image tiles, a "more" tile and a back control, all handled by one click
 * listener keyed on view id. Tile 1 calls PlatFormChange.changePlatForm with "MALL", and tile 2
 * opens SanNongMainActivity1. Tiles 3 to 12 each open a fixed web address in an external app with
 * a VIEW intent. Tapping "more" reveals the id_four group and hides itself, and nothing here
 * reverses that. initView must run before inttEvent, which attaches listeners to the views it
 * finds.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.tradecircle.activity.SanNongMainActivity1;

public class TotalCloudActivity extends Activity implements View.OnClickListener {
    /**
     * mRarul1 to mRarul12 hold the layout's rarul_1 to rarul_12 tiles in the same order.
     */
    private ImageView mRarul1;
    private ImageView mRarul2;
    private ImageView mRarul3;
    private ImageView mRarul4;
    private ImageView mRarul5;
    private ImageView mRarul6;
    private ImageView mRarul7;
    private ImageView mRarul8;
    private ImageView mRarul9;
    private ImageView mRarul10;
    private ImageView mRarul11;
    private ImageView mRarul12;
    /**
     * "More" tile; once tapped it is hidden and cannot be tapped again while this screen lives.
     */
    private ImageView mMore;
    /**
     * Group shown by the "more" tile; it gets no listener of its own, only a visibility change.
     */
    private LinearLayout mFour;
    private LinearLayout mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_cloud);
        initView();
        // Order matters: listeners are set on the fields that initView has just filled.
        inttEvent();
    }

    private void inttEvent() {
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
        mRarul11.setOnClickListener(this);
        mRarul12.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initView() {
        mRarul1 = (ImageView) findViewById(R.id.rarul_1);
        mRarul2 = (ImageView) findViewById(R.id.rarul_2);
        mRarul3 = (ImageView) findViewById(R.id.rarul_3);
        mRarul4 = (ImageView) findViewById(R.id.rarul_4);
        mRarul5 = (ImageView) findViewById(R.id.rarul_5);
        mRarul6 = (ImageView) findViewById(R.id.rarul_6);
        mRarul7 = (ImageView) findViewById(R.id.rarul_7);
        mRarul8 = (ImageView) findViewById(R.id.rarul_8);
        mRarul9 = (ImageView) findViewById(R.id.rarul_9);
        mRarul10 = (ImageView) findViewById(R.id.rarul_10);
        mRarul11 = (ImageView) findViewById(R.id.rarul_11);
        mRarul12 = (ImageView) findViewById(R.id.rarul_12);
        mMore = (ImageView) findViewById(R.id.more);
        mFour = (LinearLayout) findViewById(R.id.id_four);
        mBack = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case, including mFour itself, are ignored.
        switch (v.getId()) {
            case R.id.more:
                // One-way change: no case sets mFour back to hidden or shows mMore again.
                mFour.setVisibility(View.VISIBLE);
                mMore.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rarul_1:

                // Tile 1 does not open a screen here; it passes the "MALL" key to PlatFormChange
                // with this activity as context.
                PlatFormChange.changePlatForm(this, "MALL");
                break;
            case R.id.rarul_2:
                // Tile 2 starts an in-app screen; the variable is named rarul_1 but belongs to the
                // rarul_2 tile.
                Intent rarul_1 = new Intent(TotalCloudActivity.this, SanNongMainActivity1.class);
                startActivity(rarul_1);
                break;
            case R.id.rarul_3:
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("http://jc.coop.example/"));//Url 就是你要打开的网址
                // Implicit VIEW intent; with no app able to open the address, startActivity throws
                // ActivityNotFoundException, and nothing catches it.
                intent2.setAction("android.intent.action.VIEW");
                startActivity(intent2); //启动浏览器
                break;
            case R.id.rarul_4:
                Intent intent4 = new Intent();
                intent4.setData(Uri.parse("http://wushu.coop.example/"));//Url 就是你要打开的网址
                intent4.setAction("android.intent.action.VIEW");
                startActivity(intent4); //启动浏览器
                break;
            case R.id.rarul_5:
                Intent intent5 = new Intent();
                intent5.setData(Uri.parse("http://auto.cn.portal.example/"));//Url 就是你要打开的网址
                intent5.setAction("android.intent.action.VIEW");
                startActivity(intent5); //启动浏览器
                break;
            case R.id.rarul_6:
                Intent intent6 = new Intent();
                intent6.setData(Uri.parse("http://dress.cn.portal.example/"));//Url 就是你要打开的网址
                intent6.setAction("android.intent.action.VIEW");
                startActivity(intent6); //启动浏览器
                break;
            case R.id.rarul_7:
                Intent intent7 = new Intent();
                intent7.setData(Uri.parse("http://trip.cn.portal.example/"));//Url 就是你要打开的网址
                intent7.setAction("android.intent.action.VIEW");
                startActivity(intent7); //启动浏览器
                break;
            case R.id.rarul_8:
                Intent intent8 = new Intent();
                intent8.setData(Uri.parse("http://mobile.cn.portal.example/"));//Url 就是你要打开的网址
                intent8.setAction("android.intent.action.VIEW");
                startActivity(intent8); //启动浏览器
                break;
            case R.id.rarul_9:
                Intent intent9 = new Intent();
                intent9.setData(Uri.parse("http://house.cn.portal.example/"));//Url 就是你要打开的网址
                intent9.setAction("android.intent.action.VIEW");
                startActivity(intent9); //启动浏览器
                break;
            case R.id.rarul_10:
                Intent intent10 = new Intent();
                intent10.setData(Uri.parse("http://cp.portal.example/webpage_mainweb/pageframing42/"));//Url 就是你要打开的网址
                intent10.setAction("android.intent.action.VIEW");
                startActivity(intent10); //启动浏览器
                break;
            case R.id.rarul_11:
                Intent intent11 = new Intent();
                intent11.setData(Uri.parse("http://pc.cn.portal.example/"));//Url 就是你要打开的网址
                intent11.setAction("android.intent.action.VIEW");
                startActivity(intent11); //启动浏览器
                break;
            case R.id.rarul_12:
                Intent intent12 = new Intent();
                // Last tile, rarul_12; like tiles 3 to 11 it leaves the app for an external
                // browser.
                intent12.setData(Uri.parse("http://www.coop.example/"));//Url 就是你要打开的网址
                intent12.setAction("android.intent.action.VIEW");
                startActivity(intent12); //启动浏览器
                break;
        }
    }
}
