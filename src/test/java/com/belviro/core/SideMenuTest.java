package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.news.activity.HelpCenterActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "side menu" (shared/parts/core.md): the home screen's "more" button opens the drop-down menu
 * (HudieSettingsHelper); 添加蝴蝶 opens the invite page with the app's download code, 帮助中心 the help
 * centre's web page on the login host.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void menuOpensInviteCodeAndHelpCentre() {
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        assertEquals(MainActivity.class, main.getClass());

        driver.tap(main.findViewById(R.id.rl_more));
        driver.settle();   // ButterKnife takes the next tap only after the main looper ran
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.add_hudie));
        Activity invite = driver.settle();
        assertEquals(DownLoadCodeActivity.class, invite.getClass());
        assertEquals("添加蕉蕉", ((TextView) invite.findViewById(R.id.adress_name)).getText().toString());

        assertEquals(main, driver.back());
        driver.tap(main.findViewById(R.id.rl_more));
        driver.settle();   // ButterKnife takes the next tap only after the main looper ran
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.help));
        Activity help = driver.settle();
        assertEquals(HelpCenterActivity.class, help.getClass());
        WebView web = (WebView) ((FrameLayout) help.findViewById(R.id.help_root)).getChildAt(0);
        assertEquals("http://sso.hubmedia.example/helpCenter.html", shadowOf(web).getLastLoadedUrl());
    }
}
