/*
 * Shows a box's defence settings as three tabbed pages, one per defence mode in the order at home,
 * outer and sleep, each a DefenceListFragment built for the same box device. onCreate sets up the
 * window, binds the annotated views, reads the box from the launching intent and only then builds
 * the pages, so every fragment receives the box in its arguments. The pager keeps all three pages
 * alive, and the only other interaction is the back button, which closes the screen.
 */
package com.belviro.android.sensor.view.defence;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.sensor.adapter.DefenceVpAdapter;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.ezbean.SensorType;

import java.util.ArrayList;
import java.util.List;

/**
 * 盒子的布防设置界面,按布防模式分页显示探测器列表
 */

public class BoxDefenceActivity extends FragmentActivity {

    private EzDeviceListBean.DeviceItem mBoxDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_box_defence);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding has to follow setContentView so the ids resolve; initViews then uses the bound
        // fields.
        ButterKnife.bind(this);
        // initIntent runs before initViews because the fragments are created with mBoxDevice; with
        // the order swapped they would all get null.
        initIntent();
        initViews();
        initData();
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the item under the key "box", the same key initIntent reads back with
     * getSerializableExtra.
     */
    public static void startFromBox(Context context, EzDeviceListBean.DeviceItem deviceItem) {
        Intent defenceSetIntent = new Intent(context, BoxDefenceActivity.class);
        defenceSetIntent.putExtra("box", deviceItem);
        context.startActivity(defenceSetIntent);
    }

    public void initIntent() {
        //传递过来的盒子设备
        EzDeviceListBean.DeviceItem boxDevice = (EzDeviceListBean.DeviceItem) getIntent().getSerializableExtra("box");
        // A missing extra leaves mBoxDevice null, and that null is passed on to all three pages.
        if (boxDevice != null) {
            this.mBoxDevice = boxDevice;
        }
    }

    public void initData() {

    }

    @BindView(R.id.text_top_title)
    TextView textTopTitle;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_box_defence)
    ViewPager vp;

    public void initViews() {
        textTopTitle.setText(R.string.defence_title);
        // List order sets page and tab order: position 0 is at home, 1 is outer, 2 is sleep.
        List<DefenceListFragment> mApps = new ArrayList<>();
        mApps.add(DefenceListFragment.newInstance(mBoxDevice, SensorType.DEFENCE_ATHOME));
        mApps.add(DefenceListFragment.newInstance(mBoxDevice, SensorType.DEFENCE_OUTER));
        mApps.add(DefenceListFragment.newInstance(mBoxDevice, SensorType.DEFENCE_SLEEP));
        DefenceVpAdapter adapter = new DefenceVpAdapter(getSupportFragmentManager(), mApps);
        vp.setAdapter(adapter);
        // Tabs are created from the adapter's pages, so their count and titles follow
        // DefenceVpAdapter.
        tabTitle.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // With three pages a limit of 3 covers the two neighbours of any page, so no fragment is
        // destroyed when switching tabs.
        vp.setOffscreenPageLimit(3);
    }

    public EzDeviceListBean.DeviceItem getBoxDevice() {
        return mBoxDevice;
    }


}
