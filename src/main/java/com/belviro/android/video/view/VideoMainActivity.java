/*
 * Hosts the video screen: on creation it checks Wi-Fi and location permissions, then asks
 * VideoUtils to join the device's network while a loading animation shows. The connection callback
 * and EventBus Wi-Fi change events both go through replace, which swaps between a content fragment
 * and an error fragment in the container, found by tag. ICBNVideoFragment calls back into
 * setLoadingUrlSuccess, setTitle and replace. Back presses go first to the fragment registered
 * through setSelectedFragment, and leaving the activity calls quitCIBNWiFi.
 */
package com.belviro.android.video.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.WifiAutoConnectManager;
import com.belviro.android.video.VideoUtils;
import com.belviro.android.video.WifiChangeEvent;
import com.belviro.android.video.WifiConnCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class VideoMainActivity extends AppCompatActivity implements BackHandledFragment.BackHandledInterface {
    public final static String tag_content = "content";
    public final static String tag_error = "error";
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.loading)
    GifImageView loading;
    @BindView(R.id.tv_top)
    TextView topTitle;
    private BackHandledFragment backHandledFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_main);
        ButterKnife.bind(this);
        // Registered before the connection starts so change events are not missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        boolean wifiStateGranted = RequestPermissionUtils.hasPermission(this, Manifest.permission.ACCESS_WIFI_STATE, 0);
        // Each check runs only when the previous one passed; if any fails, contactWiFi is not
        // called from here.
        boolean fineLocationGranted = wifiStateGranted && RequestPermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
        boolean coarseLocationGranted = fineLocationGranted && RequestPermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 0);
        if (wifiStateGranted && fineLocationGranted && coarseLocationGranted)
            contactWiFi();
    }

    /**
     * wifi选择
     */
    public void contactWiFi() {
        if (loading != null)
            loading.setVisibility(View.VISIBLE);
        // Builds the singleton so the static WifiManager and connect manager exist before
        // connectWifi reads them.
        VideoUtils.getInstance(this);
        VideoUtils.connectWifi(false,VideoUtils.wifiName1,  WifiAutoConnectManager.WifiCipherType.WIFICIPHER_NOPASS, new WifiConnCallback() {
            @Override
            public void connSuccess() {
                // Repeated callbacks do not stack a second panel of the same kind.
                if (getSupportFragmentManager().findFragmentByTag(tag_content) == null)
                    replace(false);
            }

            @Override
            public void connFailed() {
                if (getSupportFragmentManager().findFragmentByTag(tag_error) == null)
                    replace(true);
            }
        });
    }

    /**
     * 切换显示面板
     *
     * @param isError
     */
    public void replace(boolean isError) {
        // Committing during finish is skipped.
        if (isFinishing())
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(tag_content);
        Fragment errorFragment = getSupportFragmentManager().findFragmentByTag(tag_error);
        if (isError) {
            // Hidden only on the error path; on the content path the animation stays until the
            // index page starts loading.
            loading.setVisibility(View.GONE);
            if (null != contentFragment) transaction.remove(contentFragment);
            if (null == errorFragment) {
                WifiErrorFragment error = new WifiErrorFragment();
                transaction.add(R.id.container, error, tag_error);
            }
        } else {
            if (null != errorFragment) transaction.remove(errorFragment);
            if (null == contentFragment) {
                ICBNVideoFragment icbnVideoFragment = new ICBNVideoFragment();
                transaction.add(R.id.container, icbnVideoFragment,tag_content);
            }
        }
        // Allows the commit after onSaveInstanceState, for callbacks that arrive while the
        // activity is stopped, at the cost of that change not being saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 退出CIBN WiFi
     */
    public void quitCIBNWiFi() {
        VideoUtils.getInstance(this).quitCIBNWiFi();
    }

    /**
     * 加载cibn成功
     */
    public void setLoadingUrlSuccess() {
        if (loading != null)
            loading.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.backHandledFragment = selectedFragment;
    }

    public void setTitle(String title) {
        if (topTitle == null)
            return;
        // An empty page title falls back to the default string resource.
        if (!StringUtils.isEmpty(title)) {
            topTitle.setText(title);
        } else {
            topTitle.setText(R.string.video_title);
        }
    }

    @Override
    public void onBackPressed() {
        // The registered fragment handles back first; with an empty back stack the network is left
        // before the activity finishes.
        if (backHandledFragment == null || !backHandledFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                quitCIBNWiFi();
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateChanged(WifiChangeEvent event) {
        // isLX065 false shows the error panel; true shows the content panel.
        replace(!event.isLX065);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
