/*
 * Logs testuser1 in and saves a card with name, phone and company through save.do. It expects
 * state 0 back, then opens 名片 from the personal centre and waits until both the name and the
 * company are on screen.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "My business cards" (shared/parts/devices.md): testuser1 saves a card (HMT_HOST/self_card/save.do),
 * then personal centre → 名片 opens BusCardActivity, which lists it (self_card/getNewMy.do, resInfo.selfCards).
 */
@RunWith(RobolectricTestRunner.class)
public class BusCardTest {

    @Test
    public void myCardIsListed() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        // Must follow login because getTicketKey gives the SSOID; the Chinese values are
        // URL-encoded since they go into a form body.
        String saved = DevicesTestSupport.http("POST", "http://im.msgcloud.example/self_card/save.do",
                "SSOID=" + NewApplication.instance.getTicketKey() + "&realName=" + URLEncoder.encode("王卡片", "UTF-8")
                        + "&mobilePhone=13800000001&company=" + URLEncoder.encode("云田公司", "UTF-8"));
        // The raw reply is the assertion message, so a failure prints what the server answered.
        assertTrue(saved, saved.contains("\"state\":0"));

        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        driver.tapHomeItem(center.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        Activity cards = driver.settle();
        assertEquals(BusCardActivity.class, cards.getClass());

        // Only the name is waited for; once it shows, the company from the same card is expected
        // to be visible too and is checked once.
        driver.waitUntil(() -> driver.visibleTexts().contains("王卡片"), 20000);
        assertTrue(driver.visibleTexts().contains("云田公司"));
    }
}
