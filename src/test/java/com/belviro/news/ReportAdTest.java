package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.ReportAdsActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "report an advert" (shared/parts/news.md): an article page's advert asks the app to report
 * it (the page script's webJs.gotoReport(displayId), called here as the page would, since the
 * JVM's WebView runs no script); the user picks a reason, writes advice and a contact, and the
 * report reaches the stand-in; the app thanks the user and closes the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAdTest {

    @Test
    public void reportFromArticleIsStored() {
        AppDriver driver = new AppDriver();
        BigNewsDetailActivity detail = NewsFlow.article(driver, "新一批惠农政策发布");

        detail.gotoReport("ad-7001");
        Activity report = driver.settle();
        assertEquals(ReportAdsActivity.class, report.getClass());
        assertTrue(!report.findViewById(R.id.btn_ads).isEnabled());   // no reason chosen yet

        driver.tap(report.findViewById(R.id.rb_two));
        ((EditText) report.findViewById(R.id.et_ads)).setText("广告内容与实际不符");
        ((EditText) report.findViewById(R.id.et_phone)).setText("13800000001");
        driver.settle();
        driver.scrollTo(report.findViewById(R.id.btn_ads));
        driver.tap(report.findViewById(R.id.btn_ads));

        driver.waitUntil(report::isFinishing, 10000);
        assertEquals("谢谢您的反馈!", ShadowToast.getTextOfLatestToast());
        String stored = NewsFlow.state("adReports");
        assertTrue(stored, stored.contains("\"displayIds\":\"ad-7001\"") && stored.contains("\"type\":\"2\"")
                && stored.contains("广告内容与实际不符") && stored.contains("testuser1"));
    }
}
