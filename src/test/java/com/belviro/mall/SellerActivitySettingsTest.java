package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.view.MinesItem;
import com.belviro.android.seller.activity.SellerActivitySettingsActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: activity settings": on the shop owner's seller page the item is marked new until its first tap; the tap
 * clears the mark and opens SellerActivitySettingsActivity, whose WebView loads the settings page with the seller's ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerActivitySettingsTest {
    @Test
    public void sellerOpensActivitySettingsPage() {
        AppDriver driver = new AppDriver();
        Activity seller = MallNav.openSellerPage(driver);
        MinesItem item = seller.findViewById(R.id.mi_activity_settings);
        assertTrue(item.isShowFlag());
        driver.tap(item);
        Activity page = driver.settle();
        assertEquals(SellerActivitySettingsActivity.class, page.getClass());
        assertFalse(item.isShowFlag());

        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webRoot)).getChildAt(0);
        String ticket = NewApplication.instance.getTicketKey();
        assertFalse(ticket.isEmpty());
        assertEquals("https://s.shop.example/wap/lotteryActivity/setting?ticket=" + ticket, shadowOf(web).getLastLoadedUrl());
    }
}
